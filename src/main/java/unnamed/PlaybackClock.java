package unnamed;

/** The playback position in microseconds, set by the player and read on the audio thread. */
public final class PlaybackClock {
    public volatile long positionUs;
}
