// A session attached to a PlaybackController's timer (its Timer.sessions); BackgroundTask kind 18 detaches the controller's own session when it releases.
package unnamed;

public final class SessionHandle {
}
