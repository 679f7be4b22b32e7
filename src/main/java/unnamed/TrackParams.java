/*
 * Immutable value holding two timelines, two media period ids, positions, indices and two
 * timestamps. Equality and hashing cover all ten fields, so instances can key hash maps or be
 * compared by value.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.Objects;

public final class TrackParams {
    public final Timeline endRange;
    public final Timeline startRange;
    public final MediaSource.MediaPeriodId sampleFormat;
    public final MediaSource.MediaPeriodId trackFormat;
    public final long duration;
    public final long startPosition;
    public final int trackIndex;
    public final int sampleIndex;
    public final long timestampA;
    public final long timestampB;

    /**
     * Argument order differs from field declaration order, so callers must match this signature
     * exactly.
     */
    public TrackParams(long startPosition, Timeline startRange, int trackIndex, MediaSource.MediaPeriodId trackFormat, long duration, Timeline endRange, int sampleIndex, MediaSource.MediaPeriodId sampleFormat, long timestampA, long timestampB) {
        this.startPosition = startPosition;
        this.startRange = startRange;
        this.trackIndex = trackIndex;
        this.trackFormat = trackFormat;
        this.duration = duration;
        this.endRange = endRange;
        this.sampleIndex = sampleIndex;
        this.sampleFormat = sampleFormat;
        this.timestampA = timestampA;
        this.timestampB = timestampB;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // An exact class match is required, so a subclass instance never equals a TrackParams.
            if (obj != null && TrackParams.class == obj.getClass()) {
                TrackParams trackParams = (TrackParams) obj;
                // Primitives are compared first. startRange is dereferenced directly, so it must
                // be non-null here, while the other three object fields go through Objects.equals
                // and may be null.
                if (this.startPosition == trackParams.startPosition && this.trackIndex == trackParams.trackIndex && this.duration == trackParams.duration && this.sampleIndex == trackParams.sampleIndex && this.timestampA == trackParams.timestampA && this.timestampB == trackParams.timestampB && this.startRange.equals(trackParams.startRange) && Objects.equals(trackFormat, trackParams.trackFormat) && Objects.equals(endRange, trackParams.endRange) && Objects.equals(sampleFormat, trackParams.sampleFormat)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same ten fields that equals compares, so equal instances always get equal
        // hashes; primitives are boxed for Objects.hash.
        return Objects.hash(Long.valueOf(this.startPosition), this.startRange, Integer.valueOf(this.trackIndex), this.trackFormat, Long.valueOf(this.duration), this.endRange, Integer.valueOf(this.sampleIndex), this.sampleFormat, Long.valueOf(this.timestampA), Long.valueOf(this.timestampB));
    }

}
