// Whether a playback tile shows the player as active (a book playing) or inactive (MediaProtocolUtils.buildPlaybackState).
package unnamed;

public enum PlaybackState {
    INACTIVE,
    ACTIVE
}
