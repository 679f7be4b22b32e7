/*
 * Sets up platform media-metrics reporting for a player. When run, it asks the system for the
 * media metrics service, opens a playback session, and may attach a listener for it to the
 * player's analytics collector. Then it records the session's log id in a shared holder. That
 * holder is expected to still hold the "none" id, so a single run per holder is assumed.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

public final class PlaybackSessionReporter implements Runnable {
    public final Context context;
    public final boolean sessionMetricsEnabled;
    public final PlayerImpl player;
    public final PlayerSessionInfo sessionHolder;

    public PlaybackSessionReporter(Context context, boolean sessionMetricsEnabled, PlayerImpl player, PlayerSessionInfo sessionHolder) {
        this.context = context;
        this.sessionMetricsEnabled = sessionMetricsEnabled;
        this.player = player;
        this.sessionHolder = sessionHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaMetricsListener metricsListener;
        Context context = this.context;
        boolean enabled = this.sessionMetricsEnabled;
        PlayerImpl player = this.player;
        PlayerSessionInfo sessionHolder = this.sessionHolder;
        MediaMetricsManager metricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
        // Without the service, the method warns and returns, and the holder keeps whatever id it
        // had.
        if (metricsManager == null) {
            metricsListener = null;
        } else {
            metricsListener = new MediaMetricsListener(context, metricsManager.createPlaybackSession());
        }
        if (metricsListener == null) {
            Logs.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return;
        }
        // The flag only controls whether analytics events reach the listener; the session id is
        // published either way.
        if (enabled) {
            AnalyticsCollector analyticsCollector = player.analyticsCollector;
            analyticsCollector.listeners.add(metricsListener);
        }
        LogSessionId sessionId = metricsListener.playbackSession.getSessionId();
        // Other threads read the holder, so the check and the write happen under its lock; a
        // second run finds an id already stored and fails the state check.
        synchronized (sessionHolder) {
            ValueHolder holder = sessionHolder.logSessionIdHolder;
            LogSessionId current = (LogSessionId) holder.value;
            LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
            Checks.checkState(LogSessionIds.isNone(current));
            holder.value = sessionId;
        }
    }
}
