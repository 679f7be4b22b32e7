package unnamed;

/** How playback meets a brief interruption that lets others duck: play on quietly, or pause until it ends. */
public enum AudioFocusMode2 {
    DUCK,
    PAUSE
}
