// What CastPlayer knows of the cast playback of its playlist: the parts' durations, the current part and position, playing, speed, status and error.
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class PlaylistState {
    /** Whether the session can play at a speed (Float to Boolean). */
    public final Function1 canPlayAt;
    /** Where timings of the session are reported. */
    public final Function1 timingLog;
    /** The parts' durations in ms, 0 where unknown. */
    public List durations = CollectionsKt.emptyList();
    public int currentIndex;
    public boolean playing;
    public float speed = 1.0f;
    public String errorMessage;
    public CastPlaybackStatus status = CastPlaybackStatus.IDLE;
    /** Whether a part plays through a renderer on the phone (its audio streamed to the session). */
    public boolean rendererEnabled;
    /** The position last known, and the elapsed realtime it was known at. */
    public long positionMs;
    public long positionAt;

    public PlaylistState(Function1 canPlayAt, Function1 timingLog) {
        this.canPlayAt = canPlayAt;
        this.timingLog = timingLog;
    }

    /** The speed the session plays at: the asked speed where it can, else 1. */
    public float effectiveSpeed() {
        return Boolean.TRUE.equals(canPlayAt.invoke(speed)) ? speed : 1.0f;
    }

    /** The position now: the last known one, moved on by the time played since, within the part. */
    public long currentPosition() {
        long position = positionMs;
        if (playing && status == CastPlaybackStatus.READY) {
            position += (long) ((SystemClock.elapsedRealtime() - positionAt) * effectiveSpeed());
        }
        long duration = currentIndex < durations.size() ? ((Number) durations.get(currentIndex)).longValue() : 0L;
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public void setPosition(long position) {
        positionMs = position;
        positionAt = SystemClock.elapsedRealtime();
    }

    /** The part of the item failed: playback stops with the message. */
    public void markError(String itemKey, String message) {
        errorMessage = message;
        playing = false;
        status = CastPlaybackStatus.IDLE;
    }

    /** The commands that load the part at index from position, playing when autoPlay. */
    public List buildCommands(int index, long position, boolean autoPlay) {
        currentIndex = index;
        setPosition(position);
        playing = autoPlay;
        status = CastPlaybackStatus.BUFFERING;
        ArrayList commands = new ArrayList();
        commands.add(new SearchRequest(String.valueOf(index), index, position, speed, !autoPlay));
        return commands;
    }

    /** The search waiting to start a cast (BackgroundTask kind 28): its filter and query, null when none waits. */
    public String searchFilter;
    public String searchQuery;

    /** Whether the waiting search is still this one. */
    public boolean matches(String filter, String query) {
        return query != null && query.equals(searchQuery) && Objects.equals(filter, searchFilter);
    }
}
