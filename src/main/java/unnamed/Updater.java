package unnamed;

/** Staged: applies a player snapshot's queue to its track controller. */
public final class Updater {
    public final TrackController controller;

    public Updater(TrackController controller) {
        this.controller = controller;
    }
}
