// Where the cast playback of CastPlayer's playlist stands (Player.STATE_IDLE, _BUFFERING, _READY, _ENDED, in that order).
package unnamed;

public enum CastPlaybackStatus {
    IDLE,
    BUFFERING,
    READY,
    ENDED
}
