// The player's analytics collector (media3's DefaultAnalyticsCollector) as the player's own tasks use it: the current event time, and events sent as ListenerCalls.
package unnamed;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public class EventCollector extends DefaultAnalyticsCollector {
    public EventCollector(Clock clock) {
        super(clock);
    }

    /** The time of an event of the player's current period. */
    public final AnalyticsListener.EventTime currentEventTime() {
        return generateCurrentPlayerMediaPeriodEventTime();
    }

    /** Sends an event (an AnalyticsListener EVENT_ flag) to every listener, each called with its time. */
    public final void sendEvent(AnalyticsListener.EventTime eventTime, int eventFlag, ListenerCall call) {
        sendEvent(eventTime, eventFlag, listener -> call.invoke(listener, eventTime));
    }
}
