package unnamed;

/** An event delivered to an {@link EventSink}. */
public interface SinkEvent {
}
