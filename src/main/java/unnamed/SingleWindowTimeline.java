/*
 * Describes a placeholder media3 timeline for a given media item, with one window and one period
 * whose duration and start times are unset. Each index argument is ignored, so any index returns
 * the same window, period or uid.
 */
package unnamed;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

public final class SingleWindowTimeline extends Timeline {
    public final MediaItem mediaItem;

    /**
     * Creates an instance with a {@link MediaItem}.
     */
    public SingleWindowTimeline(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Compares by identity, so only the DummyIds.UID object itself maps to period 0, and any
        // other uid, even an equal one, gives -1.
        return uid == DummyIds.UID ? 0 : -1;
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        // With setIds the period gets id 0 and uid DummyIds.UID, and otherwise both are null.
        // -9223372036854775807L is media3's C.TIME_UNSET, so the duration is unknown.
        period.set(
                setIds ? 0 : null,
                setIds ? DummyIds.UID : null,
                0,
                -9223372036854775807L,
                0L,
                AdPlaybackState.NONE,
                /* isPlaceholder= */ true);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        return DummyIds.UID;
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        // The window is dynamic but not seekable, starts at position 0, spans only period 0, and
        // has all of its times set to C.TIME_UNSET.
        window.set(
                Window.SINGLE_WINDOW_UID,
                mediaItem,
                /* manifest= */ null,
                /* presentationStartTimeMs= */ -9223372036854775807L,
                /* windowStartTimeMs= */ -9223372036854775807L,
                /* elapsedRealtimeEpochOffsetMs= */ -9223372036854775807L,
                /* isSeekable= */ false,
                /* isDynamic= */ true,
                /* liveConfiguration= */ null,
                /* defaultPositionUs= */ 0L,
                /* durationUs= */ -9223372036854775807L,
                /* firstPeriodIndex= */ 0,
                /* lastPeriodIndex= */ 0,
                /* positionInFirstPeriodUs= */ 0L);
        window.isPlaceholder = true;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }
}
