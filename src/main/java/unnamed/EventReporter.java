// The player's analytics collector as its renderer listener uses it (SwitchedRunnable case 6): the queue's playing period and event times for a period.
package unnamed;

import android.os.Looper;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;

public class EventReporter extends EventCollector {
    public final PeriodQueue periodQueue = new PeriodQueue();
    private final Timeline.Period period = new Timeline.Period();
    private Player player;

    public EventReporter(Clock clock) {
        super(clock);
    }

    @Override
    public void setPlayer(Player player, Looper looper) {
        super.setPlayer(player, looper);
        this.player = player;
    }

    /**
     * The time of an event of the period; without a period, or for one the player's timeline no
     * longer holds, the time of its current item.
     */
    public final AnalyticsListener.EventTime createEventTime(MediaSource.MediaPeriodId periodId) {
        Timeline timeline = player.getCurrentTimeline();
        if (periodId == null || timeline.getIndexOfPeriod(periodId.periodUid) == -1) {
            int windowIndex = player.getCurrentMediaItemIndex();
            return generateEventTime(windowIndex < timeline.getWindowCount() ? timeline : Timeline.EMPTY, windowIndex, null);
        }
        return generateEventTime(timeline, timeline.getPeriodByUid(periodId.periodUid, period).windowIndex, periodId);
    }

    /** The periods the player has queued: the one playing (null while nothing plays). */
    public static final class PeriodQueue {
        public MediaSource.MediaPeriodId currentPeriodId;
    }
}
