package unnamed;

/** A request that an {@link EventSink} opens a session for and gets the response of. */
public interface SinkRequest {
}
