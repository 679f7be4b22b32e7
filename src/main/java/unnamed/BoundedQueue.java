package unnamed;

public final class BoundedQueue extends kotlin.jvm.internal.Lambda implements QuadAction {
    public final QueueState queue;

    public BoundedQueue(QueueState state) {
        // Passes arity 4 to Lambda and keeps the given queue state.
        super(4);
        this.queue = state;
    }
}
