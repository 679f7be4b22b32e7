package unnamed;

/** A running view transition; its owner holds the tracker that is told when it ends. */
public final class TransitionOperation {
    public final Owner owner;

    public TransitionOperation(Owner owner) {
        this.owner = owner;
    }

    /** The container whose manager tracks the transition. */
    public static final class Owner {
        public final Object manager;

        public Owner(Object manager) {
            this.manager = manager;
        }
    }
}
