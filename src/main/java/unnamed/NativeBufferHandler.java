/*
 * Contract for a buffer-based audio stage that accepts input buffers and reports the output format
 * for a given input format. It hands back output buffers and can be finished or reset.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface NativeBufferHandler {
    /**
     * One shared zero-capacity direct buffer in native byte order.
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

    AudioFormat process(AudioFormat inputFormat) throws UnhandledAudioFormatException;

    void finish();

    void reset();
}
