// A snapshot of the player's position, buffering and durations at one moment (media3-session's SessionPositionInfo).
package unnamed;

import androidx.media3.common.Player;

public final class SessionPositionInfo {
    /**
     * A position at the start of item 0 with no window, period or media item; both ad indices are
     * -1 (C.INDEX_UNSET), so it is not inside an ad.
     */
    public static final Player.PositionInfo DEFAULT_POSITION_INFO =
            new Player.PositionInfo(null, 0, null, null, 0, 0L, 0L, -1, -1);
    /**
     * The snapshot used before any real one is known: -9223372036854775807 is media3's
     * C.TIME_UNSET, so event time, duration, live offset and content duration read as unset, while
     * buffered amounts and percentage are zero.
     */
    public static final SessionPositionInfo DEFAULT = new SessionPositionInfo(DEFAULT_POSITION_INFO, false,
            -9223372036854775807L, -9223372036854775807L, 0L, 0, 0L, -9223372036854775807L, -9223372036854775807L, 0L);

    public final Player.PositionInfo positionInfo;
    public final boolean isPlayingAd;
    public final long eventTimeMs;
    public final long durationMs;
    public final long bufferedPositionMs;
    public final int bufferedPercentage;
    public final long totalBufferedDurationMs;
    public final long currentLiveOffsetMs;
    public final long contentDurationMs;
    public final long contentBufferedPositionMs;

    /**
     * Stores the values as given; no ranges or consistency between fields are checked here.
     */
    public SessionPositionInfo(Player.PositionInfo positionInfo, boolean isPlayingAd, long eventTimeMs, long durationMs,
            long bufferedPositionMs, int bufferedPercentage, long totalBufferedDurationMs, long currentLiveOffsetMs,
            long contentDurationMs, long contentBufferedPositionMs) {
        this.positionInfo = positionInfo;
        this.isPlayingAd = isPlayingAd;
        this.eventTimeMs = eventTimeMs;
        this.durationMs = durationMs;
        this.bufferedPositionMs = bufferedPositionMs;
        this.bufferedPercentage = bufferedPercentage;
        this.totalBufferedDurationMs = totalBufferedDurationMs;
        this.currentLiveOffsetMs = currentLiveOffsetMs;
        this.contentDurationMs = contentDurationMs;
        this.contentBufferedPositionMs = contentBufferedPositionMs;
    }
}
