package unnamed;

/** An event a playback controller sends to its listeners, by type. */
public final class PlayerEvent {
    public final int type;

    public PlayerEvent(int type) {
        this.type = type;
    }
}
