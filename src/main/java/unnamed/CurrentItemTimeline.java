// A one-window timeline around a player's current item, for a player whose timeline can't be read (media3-session's CurrentMediaItemOnlyTimeline).
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;

public final class CurrentItemTimeline extends Timeline {
    /**
     * A single static uid serves as the uid of both the window and the period, so getIndexOfPeriod
     * recognises only this object.
     */
    private static final Object UID = new Object();

    private final MediaItem mediaItem;
    private final boolean isSeekable;
    private final boolean isDynamic;
    private final MediaItem.LiveConfiguration liveConfiguration;
    private final long durationUs;

    public CurrentItemTimeline(Player player) {
        mediaItem = player.getCurrentMediaItem();
        isSeekable = player.isCurrentMediaItemSeekable();
        isDynamic = player.isCurrentMediaItemDynamic();
        // An unset, non-null live configuration marks the window as live; a null one marks it as
        // not live.
        liveConfiguration = player.isCurrentMediaItemLive() ? MediaItem.LiveConfiguration.UNSET : null;
        // Util.msToUs leaves C.TIME_UNSET unchanged, so an unknown duration stays unset in
        // microseconds.
        durationUs = Util.msToUs(player.getContentDuration());
    }

    @Override
    public int getWindowCount() {
        return 1;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        // The three C.TIME_UNSET values are the presentation start, window start and epoch offset.
        // The window has default position 0, duration durationUs, and spans period 0 only,
        // starting at offset 0.
        return window.set(UID, mediaItem, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                isSeekable, isDynamic, liveConfiguration, 0L, durationUs, 0, 0, 0L);
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        return period.set(UID, UID, 0, durationUs, 0L);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // Any other uid gives C.INDEX_UNSET.
        return UID.equals(uid) ? 0 : -1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return UID;
    }
}
