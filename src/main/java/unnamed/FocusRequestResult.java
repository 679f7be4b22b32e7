package unnamed;

/** What an audio-focus request gave: nothing, focus now, or focus later. */
public enum FocusRequestResult {
    FAILED,
    GRANTED,
    DELAYED
}
