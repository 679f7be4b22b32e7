// media3's analytics MediaPeriodQueueTracker (BackgroundTask kind 17): the media period queue, its playing, reading and current periods, and the timeline each period was last seen in.
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;

import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class CacheRequest {
    public final PeriodInfo period;
    public FrozenList queue = FrozenList.copyOf(Collections.emptyList());
    public TrackFormat playing;
    public TrackFormat reading;
    /** The queue's period the player is at now, null until one is found. */
    public TrackFormat current;
    public Map<TrackFormat, Timeline> timelines = ImmutableMap.of();

    public CacheRequest(PeriodInfo period) {
        this.period = period;
    }

    /**
     * The period of the queue (or, with an empty queue, the playing one) that the player's current
     * period and ad position match; null when none does.
     */
    public static TrackFormat findCurrent(PlayerHandle handle, FrozenList queue, TrackFormat playing, PeriodInfo period) {
        Player player = handle.player;
        Timeline timeline = player.getCurrentTimeline();
        int periodIndex = player.getCurrentPeriodIndex();
        Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(periodIndex);
        int nextAdGroupIndex = player.isPlayingAd() || timeline.isEmpty() ? -1
                : timeline.getPeriod(periodIndex, period.period)
                        .getAdGroupIndexAfterPositionUs(Util.msToUs(player.getCurrentPosition()) - period.period.getPositionInWindowUs());
        for (TrackFormat format : queue) {
            if (isMatching(format, periodUid, player, nextAdGroupIndex)) {
                return format;
            }
        }
        if (queue.isEmpty() && playing != null && isMatching(playing, periodUid, player, nextAdGroupIndex)) {
            return playing;
        }
        return null;
    }

    private static boolean isMatching(TrackFormat format, Object periodUid, Player player, int nextAdGroupIndex) {
        if (!format.id.periodUid.equals(periodUid)) {
            return false;
        }
        return player.isPlayingAd()
                ? format.id.adGroupIndex == player.getCurrentAdGroupIndex() && format.id.adIndexInAdGroup == player.getCurrentAdIndexInAdGroup()
                : format.id.adGroupIndex == -1 && format.id.nextAdGroupIndex == nextAdGroupIndex;
    }

    /**
     * Maps each tracked period to the preferred timeline where it is in it, else to the timeline it
     * was last seen in; a period in neither is dropped.
     */
    public void updateTimelines(Timeline preferred) {
        ImmutableMap.Builder<TrackFormat, Timeline> builder = ImmutableMap.builder();
        if (queue.isEmpty()) {
            addTimeline(builder, playing, preferred);
            if (!Objects.equals(reading, playing)) {
                addTimeline(builder, reading, preferred);
            }
            if (!Objects.equals(current, playing) && !Objects.equals(current, reading)) {
                addTimeline(builder, current, preferred);
            }
        } else {
            for (TrackFormat format : queue) {
                addTimeline(builder, format, preferred);
            }
            if (!queue.contains(current)) {
                addTimeline(builder, current, preferred);
            }
        }
        timelines = builder.buildOrThrow();
    }

    private void addTimeline(ImmutableMap.Builder<TrackFormat, Timeline> builder, TrackFormat format, Timeline preferred) {
        if (format == null) {
            return;
        }
        if (preferred.getIndexOfPeriod(format.id.periodUid) != -1) {
            builder.put(format, preferred);
        } else {
            Timeline known = timelines.get(format);
            if (known != null) {
                builder.put(format, known);
            }
        }
    }
}
