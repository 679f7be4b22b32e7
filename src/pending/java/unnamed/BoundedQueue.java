package unnamed;

public final class BoundedQueue extends ArityBase implements QuadAction {
    public final QueueState queue;

    public BoundedQueue(QueueState state) {
        // Passes arity 4 to ArityBase and keeps the given queue state.
        super(4);
        this.queue = state;
    }
}
