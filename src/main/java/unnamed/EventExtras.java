package unnamed;

/** What a screen event carries besides its name. */
public final class EventExtras {
}
