package unnamed;

/** Told on the main thread when the player's audio track has been released. */
public interface PlayerCallback {
    void onTrackReleased();
}
