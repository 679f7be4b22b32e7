/*
 * Abstract base that holds per-track reading state: the output targets, timing values, a reusable
 * SampleHolder, an end-of-stream flag, flags, a byte position and a small state value. Subclasses
 * implement readSampleTime and readSample, and reset moves the shared state back to a starting
 * point.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;

public abstract class AbstractSampleReader
{
    public TrackOutput trackOutput;
    public ExtractorOutput trackFormat;
    public long timestamp;
    public long duration;
    public final SampleReader buffer = new SampleReader(1);
    public SampleHolder sampleHolder;
    public SampleTime sampleTime;
    public boolean discardable;
    public long lastTimestamp;

    public boolean eos;
    public int flags;
    public long position;

    public int state;

    public AbstractSampleReader() {
        this.sampleHolder = new SampleHolder();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * With true, reset clears the position, sets state to 0 and replaces the holder. With false,
     * it only sets state to 1 and keeps the position and holder. Both paths set lastTimestamp to
     * -1 and timestamp to 0.
     */
    public void reset(boolean _position) {
        if(_position) {
            this.position = 0L;
            this.state = 0;
            this.sampleHolder = new SampleHolder();
        }
        else {
            this.state = 1;
        }
        this.lastTimestamp = -1L;
        this.timestamp = 0L;
    }

    public abstract long readSampleTime(ExtractorInput extractorInput);

    public abstract boolean readSample(ExtractorInput extractorInput, long _timestamp, SampleHolder _holder) throws ParserException;
}
