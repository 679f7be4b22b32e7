// Picks and orders the channels of PCM audio by a channel map (output channel i is input channel map[i]).
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

/**
 * Rearranges interleaved 16-bit or float PCM so that output channel i carries input channel
 * channelMap[i], which can drop or repeat channels. The caller sets channelMap and onConfigure
 * checks it; onFlush copies it to outputChannels, which queueInput reads, so a new map takes
 * effect only after the next flush, and reset clears both.
 */
public class ChannelMapper extends BaseAudioProcessor {
    public int[] channelMap;
    private int[] outputChannels;

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat format) throws AudioProcessor.UnhandledAudioFormatException {
        // Without a map the processor stays inactive.
        int[] map = channelMap;
        if (map == null) {
            return AudioProcessor.AudioFormat.NOT_SET;
        }
        if (format.encoding != C.ENCODING_PCM_16BIT && format.encoding != C.ENCODING_PCM_FLOAT) {
            throw new AudioProcessor.UnhandledAudioFormatException(format);
        }
        // Active unless the map is the identity of the same width: map {0,1} on stereo passes
        // through, {1,0} swaps the channels, {0} on stereo gives mono.
        boolean active = format.channelCount != map.length;
        for (int i = 0; i < map.length; i++) {
            // An index past the input's channels can't be read, so the format is refused.
            if (map[i] >= format.channelCount) {
                throw new AudioProcessor.UnhandledAudioFormatException(format);
            }
            active |= map[i] != i;
        }
        return active ? new AudioProcessor.AudioFormat(format.sampleRate, map.length, format.encoding) : AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public void queueInput(ByteBuffer input) {
        int[] map = outputChannels;
        int position = input.position();
        int limit = input.limit();
        // Whole frames only; 4000 bytes of 16-bit stereo (4 bytes per frame) make 1000 frames, and
        // with the map {0} the output takes 2000 bytes.
        int frameCount = (limit - position) / inputAudioFormat.bytesPerFrame;
        ByteBuffer buffer = replaceOutputBuffer(frameCount * outputAudioFormat.bytesPerFrame);
        while (position < limit) {
            for (int channel : map) {
                // The sample's offset within the frame: 4 bytes per sample for float, 2 for
                // 16-bit.
                int at = position + channel * (inputAudioFormat.encoding == C.ENCODING_PCM_FLOAT ? 4 : 2);
                if (inputAudioFormat.encoding == C.ENCODING_PCM_FLOAT) {
                    buffer.putFloat(input.getFloat(at));
                } else {
                    buffer.putShort(input.getShort(at));
                }
            }
            position += inputAudioFormat.bytesPerFrame;
        }
        // Marks all input consumed and flips the output so it is ready to be read.
        input.position(limit);
        buffer.flip();
    }

    @Override
    protected void onFlush() {
        outputChannels = channelMap;
    }

    @Override
    protected void onReset() {
        outputChannels = null;
        channelMap = null;
    }
}
