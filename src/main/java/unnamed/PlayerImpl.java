// The player's application side (media3's ExoPlayerImpl): its listeners, analytics collector, playback state as last reported by the playback thread, and the message delivery it runs on other threads.
package unnamed;

import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public final class PlayerImpl {
    public final ListenerSet<Player.Listener> listeners;
    // One collector; the renderer listener (SwitchedRunnable case 6) knows it as eventReporter,
    // the player's own tasks (TaskRunnable2 case 2) as analyticsCollector.
    public final EventReporter eventReporter;
    public final EventCollector analyticsCollector;
    public final List<MediaSourceHolder> mediaSourceHolders = new ArrayList<>();
    public final Timeline.Period period = new Timeline.Period();
    private final Timeline.Window window = new Timeline.Window();
    public PlaybackInfo playbackInfo;
    public int pendingOperationAcks;
    public boolean hasPendingDiscontinuity;
    public int pendingDiscontinuityReason;
    // Where the player is while its timeline is empty (-1: unset).
    public int maskingWindowIndex = C.INDEX_UNSET;
    public long maskingWindowPositionMs;

    /** The listeners hear the wrapping player (the one the app holds) in their onEvents. */
    public PlayerImpl(Player wrappingPlayer, Looper applicationLooper, Clock clock) {
        listeners = new ListenerSet<>(applicationLooper, clock,
                (listener, flags) -> listener.onEvents(wrappingPlayer, new Player.Events(flags)));
        eventReporter = new EventReporter(clock);
        analyticsCollector = eventReporter;
        eventReporter.setPlayer(wrappingPlayer, applicationLooper);
        listeners.add(eventReporter);
        playbackInfo = new PlaybackInfo(Timeline.EMPTY, new MediaSource.MediaPeriodId(new Object()), 0L, 0L);
    }

    /**
     * Runs a message on its target, on the thread that calls this; the message counts as delivered
     * even when its target throws.
     */
    public static void deliverMessage(PlayerMessage message) throws ExoPlaybackException {
        try {
            message.target.handleMessage(message.type, message.payload);
        } finally {
            message.markDelivered();
        }
    }

    /** The window of the playing period, or the masked index while the timeline is empty. */
    public int getCurrentWindowIndex() {
        return windowIndexOf(playbackInfo);
    }

    private int windowIndexOf(PlaybackInfo info) {
        if (info.timeline.isEmpty()) {
            return maskingWindowIndex;
        }
        return info.timeline.getPeriodByUid(info.periodId.periodUid, period).windowIndex;
    }

    /**
     * Takes the new state and tells the listeners what changed: the timeline (with its reason) and
     * a position discontinuity, from the old window (the masked one when given) to the new
     * position (the given window position, C.TIME_UNSET for the state's own).
     */
    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingWindowIndex,
            boolean repeatCurrentMediaItem) {
        PlaybackInfo previous = playbackInfo;
        Player.PositionInfo oldPosition = positionInfo(previous,
                oldMaskingWindowIndex != C.INDEX_UNSET ? oldMaskingWindowIndex : windowIndexOf(previous),
                previous.currentPositionUs);
        playbackInfo = info;
        eventReporter.periodQueue.currentPeriodId = info.timeline.isEmpty() ? null : info.periodId;
        if (!previous.timeline.equals(info.timeline)) {
            listeners.queueEvent(Player.EVENT_TIMELINE_CHANGED,
                    listener -> listener.onTimelineChanged(info.timeline, timelineChangeReason));
        }
        if (positionDiscontinuity) {
            Player.PositionInfo newPosition = positionInfo(info, getCurrentWindowIndex(),
                    discontinuityWindowStartPositionUs != C.TIME_UNSET ? discontinuityWindowStartPositionUs : info.currentPositionUs);
            listeners.queueEvent(Player.EVENT_POSITION_DISCONTINUITY, listener -> {
                listener.onPositionDiscontinuity(discontinuityReason);
                listener.onPositionDiscontinuity(oldPosition, newPosition, discontinuityReason);
            });
        }
        listeners.flushEvents();
    }

    private Player.PositionInfo positionInfo(PlaybackInfo info, int windowIndex, long positionUs) {
        Object windowUid = null;
        MediaItem mediaItem = null;
        Object periodUid = null;
        int periodIndex = C.INDEX_UNSET;
        if (windowIndex >= 0 && windowIndex < info.timeline.getWindowCount()) {
            info.timeline.getWindow(windowIndex, window);
            windowUid = window.uid;
            mediaItem = window.mediaItem;
            periodUid = info.periodId.periodUid;
            periodIndex = info.timeline.getIndexOfPeriod(periodUid);
        }
        long positionMs = Util.usToMs(positionUs);
        return new Player.PositionInfo(windowUid, windowIndex, mediaItem, periodUid, periodIndex, positionMs, positionMs,
                info.periodId.adGroupIndex, info.periodId.adIndexInAdGroup);
    }
}
