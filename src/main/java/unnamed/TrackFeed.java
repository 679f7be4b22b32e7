package unnamed;

/** Feeds a track load's result or error back to the controller of its owner. */
public final class TrackFeed {
    public final Owner owner;

    public TrackFeed(Owner owner) {
        this.owner = owner;
    }

    /** Holds the controller that receives the track results. */
    public static final class Owner {
        public final Object controller;

        public Owner(Object controller) {
            this.controller = controller;
        }
    }
}
