package unnamed;

/** The session an {@link EventSink} opens for a request. */
public interface SinkSession {
}
