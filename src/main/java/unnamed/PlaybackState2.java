package unnamed;

/** The playback state of a cast receiver. */
public enum PlaybackState2 {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED
}
