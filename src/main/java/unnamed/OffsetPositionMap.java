package unnamed;

import androidx.media3.extractor.ForwardingSeekMap;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/**
 * The seek map of input read from a start offset: the same points, with the byte positions moved
 * by the reader's start offset back into the whole file.
 */
public final class OffsetPositionMap extends ForwardingSeekMap {
    public final Mp4ChapterReader reader;
    public final SeekMap seekMap;

    public OffsetPositionMap(Mp4ChapterReader reader, SeekMap seekMap, SeekMap delegate) {
        super(delegate);
        this.reader = reader;
        this.seekMap = seekMap;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        SeekMap.SeekPoints points = seekMap.getSeekPoints(timeUs);
        long startOffset = reader.bits;
        return new SeekMap.SeekPoints(
                new SeekPoint(points.first.timeUs, points.first.position + startOffset),
                new SeekPoint(points.second.timeUs, points.second.position + startOffset));
    }
}
