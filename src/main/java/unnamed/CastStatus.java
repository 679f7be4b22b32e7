package unnamed;

/**
 * What a cast receiver reports: its playback state, position and duration, volume (0 to 1, null
 * when unknown) and an error message from the receiver, if any.
 */
public final class CastStatus {
    public final PlaybackState2 state;
    public final long positionMs;
    public final long durationMs;
    public final Float volume;
    public final String error;

    public CastStatus(PlaybackState2 state, long positionMs, long durationMs, Float volume, String error) {
        this.state = state;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.volume = volume;
        this.error = error;
    }
}
