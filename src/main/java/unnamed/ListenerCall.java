// An analytics event's call on one listener, picked by kind; kinds with no call of their own reach listeners only through onEvents, with the flag they were sent under.
package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public class ListenerCall {
    public final int kind;

    public ListenerCall(int kind) {
        this.kind = kind;
    }

    public void invoke(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
        switch (kind) {
            case 10:
                // The audio renderer was disabled; the counters it kept are not carried here.
                listener.onAudioDisabled(eventTime, new DecoderCounters());
                break;
            default:
                break;
        }
    }
}
