package unnamed;

import android.util.SparseArray;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/**
 * Seek map built from per-track arrays of sample times and byte offsets. It always reports
 * seekable and looks up the configured track's arrays, falling back to the first stored track.
 * Each query returns a single point used as both the before and after position.
 */
public final class SparseIndexSeekMap implements SeekMap {
    public final SparseArray timesByTrack;
    public final SparseArray offsetsByTrack;
    public final long durationUs;
    public final long endPosition;
    public final int trackId;

    public SparseIndexSeekMap(SparseArray timesByTrack, SparseArray offsetsByTrack, long durationUs, long endPosition, int trackId) {
        this.timesByTrack = timesByTrack;
        this.offsetsByTrack = offsetsByTrack;
        this.durationUs = durationUs;
        this.endPosition = endPosition;
        this.trackId = trackId;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        SparseArray timesByTrack = this.timesByTrack;
        int trackId = this.trackId;
        long[] times = (long[]) timesByTrack.get(trackId);
        SparseArray offsetsByTrack = this.offsetsByTrack;
        long[] offsets = (long[]) offsetsByTrack.get(trackId);
        if (times == null || offsets == null) {
            times = (long[]) timesByTrack.get(trackId);
            offsets = (long[]) offsetsByTrack.get(trackId);
            if (times == null || offsets == null) {
                // When the configured track has no arrays, the entry at position 0 of each
                // SparseArray is used instead.
                times = (long[]) timesByTrack.valueAt(0);
                offsets = (long[]) offsetsByTrack.valueAt(0);
            }
        }
        // A time before the first entry, or an empty times array, yields the point (0,
        // endPosition). Otherwise times[index] and offsets[index] are paired at the index
        // binarySearchFloor returns, so the two arrays must run in parallel and be equally long.
        if (times.length != 0 && timeUs >= times[0]) {
            int index = AtomTypes.binarySearchFloor(times, timeUs, true);
            SeekPoint point;
            return new SeekMap.SeekPoints(point = new SeekPoint(times[index], offsets[index]), point);
        }
        SeekPoint point;
        return new SeekMap.SeekPoints(point = new SeekPoint(0L, endPosition), point);
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }
}
