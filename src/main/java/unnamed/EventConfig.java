package unnamed;

/** Which screen event is sent. */
public final class EventConfig {
}
