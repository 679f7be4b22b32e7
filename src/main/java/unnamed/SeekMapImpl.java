/*
 * SeekMap whose behavior depends on type and source. Type 0 asks several maps and keeps the
 * earliest byte position, type 1 looks up a FLAC seek table, and any other type returns fixed
 * SeekPoints. Only types 0 and 1 report seekable. For type 1, durationUs is added to the table
 * offsets, and the duration comes from the FLAC metadata.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

public class SeekMapImpl implements SeekMap {
    public int type;
    public final Object source;

    public final long durationUs;

    /**
     * Type 2 map whose single seek point, used for both first and second, lies at time 0 and byte
     * position startPosition.
     */
    public SeekMapImpl(long durationUs, long startPosition) {
        this.type = 2;
        this.durationUs = durationUs;
        // A start position of 0 reuses the shared SeekPoint.START point instead of creating a new one.
        SeekPoint point = startPosition == 0 ? SeekPoint.START : new SeekPoint(0L, startPosition);
        this.source = new SeekPoints(point, point);
    }

    @Override // SeekMap
    public final boolean isSeekable() {
        switch (this.type) {
            case 0:
            case 1:
                return true;
            default:
                return false;
        }
    }

    @Override // SeekMap
    public final SeekPoints getSeekPoints(long timeUs) {
        int currentType = this.type;
        int index = 1;
        Object obj = this.source;
        switch (currentType) {
            case 0:
                MergedSeekMap merged = (MergedSeekMap) obj;
                // Each map answers for timeUs, and the candidate with the smallest first position is kept.
                SeekPoints best = merged.maps[0].getSeekPoints(timeUs);
                while (true) {
                    SeekMap[] maps = merged.maps;
                    if (index < maps.length) {
                        SeekPoints candidate = maps[index].getSeekPoints(timeUs);
                        if (candidate.first.position < best.first.position) {
                            best = candidate;
                        }
                        index++;
                    } else {
                        return best;
                    }
                }
            case 1:
                FlacStreamMetadata metadata = (FlacStreamMetadata) obj;
                FlacStreamMetadata.SeekTable table = metadata.seekTable;
                table.getClass();
                FlacStreamMetadata.SeekTable sameTable = metadata.seekTable;
                long[] samples = (long[]) table.pointSampleNumbers;
                long[] offsets = (long[]) sameTable.pointOffsets;
                // The time is turned into a sample number limited to [0, totalSamples - 1], then
                // the last table point at or below it is found, or -1 if none. At 44100 Hz with
                // points at samples [0, 40000, 80000], 1000000 us gives sample 44100 and index 1.
                int pointIndex = Util.binarySearchFloor(samples, Util.constrainValue((metadata.sampleRate * timeUs) / 1000000, 0L, metadata.totalSamples - 1), true, false);
                long sample = pointIndex == -1 ? 0L : samples[pointIndex];
                long offset = pointIndex == -1 ? 0L : offsets[pointIndex];
                int sampleRate = metadata.sampleRate;
                // In that example the point lies at 40000 * 1000000 / 44100 = 907029 us, truncated
                // by integer division.
                long pointTimeUs = (sample * 1000000) / sampleRate;
                // In this branch the field works as the byte offset added to every table offset.
                long baseOffset = this.durationUs;
                SeekPoint point = new SeekPoint(pointTimeUs, offset + baseOffset);
                // One point is returned when it matches timeUs exactly or is the last; an empty
                // table also gives one point, since -1 equals length - 1. Otherwise the next point
                // is the second, 1814058 us in the example.
                return (pointTimeUs == timeUs || pointIndex == samples.length + (-1)) ? new SeekPoints(point, point) : new SeekPoints(point, new SeekPoint((samples[pointIndex + 1] * 1000000) / sampleRate, baseOffset + offsets[pointIndex + 1]));
            default:
                return (SeekPoints) obj;
        }
    }

    @Override // SeekMap
    public final long getDurationUs() {
        switch (this.type) {
            case 0:
                return this.durationUs;
            case 1:
                return ((FlacStreamMetadata) this.source).getDurationUs();
            default:
                return this.durationUs;
        }
    }

    public SeekMapImpl(long durationUs) {
        this(durationUs, 0L);
        this.type = 2;
    }

    /**
     * The source must match the type: MergedSeekMap for 0, FlacStreamMetadata for 1, SeekPoints
     * otherwise.
     */
    public SeekMapImpl(int type, long durationUs, Object source) {
        this.type = type;
        this.source = source;
        this.durationUs = durationUs;
    }
}
