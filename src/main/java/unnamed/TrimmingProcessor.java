// Trims frames from the start and the end of PCM audio (an encoder's delay and padding).
package unnamed;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;
import androidx.media3.common.util.Util;

import java.nio.ByteBuffer;

public class TrimmingProcessor extends BaseAudioProcessor {
    public int trimStartFrames;
    public int trimEndFrames;
    /**
     * Set by each configure so that the next flush sizes the trim buffers from the new input
     * format; later flushes leave them as they are.
     */
    private boolean reconfigurationPending;
    private int pendingTrimStartBytes;
    private byte[] endBuffer = Util.EMPTY_BYTE_ARRAY;
    private int endBufferSize;

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat format) throws AudioProcessor.UnhandledAudioFormatException {
        if (!Util.isEncodingLinearPcm(format.encoding)) {
            throw new AudioProcessor.UnhandledAudioFormatException(format);
        }
        reconfigurationPending = true;
        // No trimming yields NOT_SET, so the processor stays inactive and audio passes it
        // untouched.
        return trimStartFrames != 0 || trimEndFrames != 0 ? format : AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public void queueInput(ByteBuffer input) {
        int position = input.position();
        int limit = input.limit();
        int remaining = limit - position;
        if (remaining == 0) {
            return;
        }
        int trimBytes = Math.min(remaining, pendingTrimStartBytes);
        pendingTrimStartBytes -= trimBytes;
        input.position(position + trimBytes);
        // The whole buffer went to the start trim, so nothing is output yet.
        if (pendingTrimStartBytes > 0) {
            return;
        }
        remaining -= trimBytes;
        // The last endBuffer.length bytes are held back: at the end of the stream they are the padding.
        int bytesToOutput = endBufferSize + remaining - endBuffer.length;
        ByteBuffer buffer = replaceOutputBuffer(Math.max(0, bytesToOutput));
        int endBufferBytesToOutput = Util.constrainValue(bytesToOutput, 0, endBufferSize);
        // Held bytes are older than the new input, so they go out first.
        buffer.put(endBuffer, 0, endBufferBytesToOutput);
        int inputBytesToOutput = Util.constrainValue(bytesToOutput - endBufferBytesToOutput, 0, remaining);
        input.limit(input.position() + inputBytesToOutput);
        buffer.put(input);
        input.limit(limit);
        remaining -= inputBytesToOutput;
        endBufferSize -= endBufferBytesToOutput;
        // Shifts the still-held bytes to the front before the new tail is appended after them.
        System.arraycopy(endBuffer, endBufferBytesToOutput, endBuffer, 0, endBufferSize);
        input.get(endBuffer, endBufferSize, remaining);
        endBufferSize += remaining;
        buffer.flip();
    }

    @Override
    protected void onFlush() {
        if (reconfigurationPending) {
            reconfigurationPending = false;
            endBuffer = new byte[trimEndFrames * inputAudioFormat.bytesPerFrame];
            pendingTrimStartBytes = trimStartFrames * inputAudioFormat.bytesPerFrame;
        }
        // A flush drops the held tail; the start trim is not armed again unless a configure came
        // first.
        endBufferSize = 0;
    }

    @Override
    protected void onReset() {
        endBuffer = Util.EMPTY_BYTE_ARRAY;
    }
}
