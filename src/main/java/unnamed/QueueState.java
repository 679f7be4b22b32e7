package unnamed;

/** The state of a queue that a {@link BoundedQueue} holds; it declares no members of its own. */
public interface QueueState {
}
