package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface NativeBufferHandler {
    /**
     * Shared zero-capacity direct buffer in native byte order, usable as empty output.
     */
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    boolean isDone();

    boolean isOutputReady();

    ByteBuffer getOutput();

    void setListener(BufferListener listener);

    default long adjustPosition(long positionTimeUnits) {
        return positionTimeUnits;
    }

    void setInput(ByteBuffer inputBuffer);

    StreamFormat process(StreamFormat inputFormat) throws UnsupportedFormatException;

    void finish();

    void reset();
}
