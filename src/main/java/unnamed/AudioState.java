package unnamed;

/** Where the service's audio-focus request stands: not asked for, granted later (delayed), or held. */
public enum AudioState {
    NONE,
    PENDING,
    HELD
}
