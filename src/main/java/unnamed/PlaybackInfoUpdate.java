// A playback state sent from the player's playback thread (media3's ExoPlayerImplInternal.PlaybackInfoUpdate): the operations it acknowledges, and a position discontinuity with its reason.
package unnamed;

public final class PlaybackInfoUpdate {
    public PlaybackInfo playbackInfo;
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;

    public PlaybackInfoUpdate(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }
}
