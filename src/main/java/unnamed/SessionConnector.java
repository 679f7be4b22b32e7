// media3's MediaNotificationManager as BackgroundTask kind 16 names it: it posts a notification's custom action to the session's controller; the task keeps nothing of it.
package unnamed;

public final class SessionConnector {
}
