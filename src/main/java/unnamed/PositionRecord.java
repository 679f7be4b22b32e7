/*
 * DecoderInputBuffer in normal replacement mode that also carries a positionUs value.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

public final class PositionRecord extends DecoderInputBuffer {
    public long positionUs;

    public PositionRecord() {
        super(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL);
    }
}
