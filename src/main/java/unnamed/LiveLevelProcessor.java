// Turns a cast part's decoded 16-bit PCM into what the speaker plays: silences skipped when asked, the speed changed at the same pitch (media3's processors), then the render parameters' volume, boost, balance and mono; the time window keeps pairs of output and source time (µs).
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.SonicAudioProcessor;
import androidx.media3.exoplayer.audio.SilenceSkippingAudioProcessor;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.Consumer;

/**
 * Callers hand over one part: process for each decoded buffer, then flush once at its end;
 * framesIn and framesOut add up across both so that output time can be mapped back to source time.
 */
public final class LiveLevelProcessor {
    public final int sampleRate;
    public final int channelCount;
    public final int targetSampleRate;
    public final long startMs;
    public final RenderParams params;
    /**
     * Gets one pair for each emitted buffer: output time, then source time.
     */
    public final LongRingBuffer timeWindow;
    private final AudioProcessor[] chain;
    private long framesIn;
    private long framesOut;

    public LiveLevelProcessor(int sampleRate, int channelCount, long startMs, float speed, boolean skipSilence, RenderParams params, LongRingBuffer timeWindow) throws AudioProcessor.UnhandledAudioFormatException {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.startMs = startMs;
        this.params = params;
        this.timeWindow = timeWindow;
        SilenceSkippingAudioProcessor silence = new SilenceSkippingAudioProcessor();
        // When disabled it stays in the chain but is inactive, so configure passes its format
        // through and run skips it.
        silence.setEnabled(skipSilence);
        SonicAudioProcessor sonic = new SonicAudioProcessor();
        sonic.setSpeed(speed);
        this.chain = new AudioProcessor[]{silence, sonic};
        AudioProcessor.AudioFormat format = new AudioProcessor.AudioFormat(sampleRate, channelCount, C.ENCODING_PCM_16BIT);
        // Each processor is configured with the format the previous active one outputs, matching
        // the order run feeds them in; flush right after configure makes the new format take
        // effect.
        for (AudioProcessor processor : chain) {
            AudioProcessor.AudioFormat out = processor.configure(format);
            processor.flush();
            if (processor.isActive()) {
                format = out;
            }
        }
        // This is the rate emit receives; with both processors inactive it equals sampleRate.
        this.targetSampleRate = format.sampleRate;
    }

    /** Processes one buffer of decoded PCM and hands on what comes out. */
    public void process(ByteBuffer input, Consumer<ByteBuffer> sink) {
        // Input is counted before processing, at 2 bytes per sample per channel, because silence
        // skipping and speed change the output count. For example, 4096 stereo bytes are 1024
        // frames.
        framesIn += input.remaining() / (2L * channelCount);
        emit(run(input, false), sink);
    }

    /** Hands on what the processors still hold at the end of the part. */
    public void flush(Consumer<ByteBuffer> sink) {
        // An empty buffer adds no samples, but it lets run signal end of stream to each processor.
        emit(run(ByteBuffer.allocate(0).order(ByteOrder.nativeOrder()), true), sink);
    }

    private ByteBuffer run(ByteBuffer data, boolean end) {
        for (AudioProcessor processor : chain) {
            if (!processor.isActive()) {
                continue;
            }
            ByteArrayOutputStream collected = new ByteArrayOutputStream();
            // Feeding stops once all input is taken, or when a pass consumes nothing, so the loop
            // can't spin.
            while (data.hasRemaining()) {
                int before = data.remaining();
                processor.queueInput(data);
                collect(processor.getOutput(), collected);
                if (data.remaining() == before) {
                    break;
                }
            }
            // Draining goes on until the processor reports ended; an empty output before that
            // stops it.
            if (end) {
                processor.queueEndOfStream();
                while (!processor.isEnded()) {
                    ByteBuffer output = processor.getOutput();
                    if (!output.hasRemaining() && !processor.isEnded()) {
                        break;
                    }
                    collect(output, collected);
                }
            }
            // This processor's output becomes the next one's input, in the native order the 16-bit
            // samples are read in.
            data = ByteBuffer.wrap(collected.toByteArray()).order(ByteOrder.nativeOrder());
        }
        return data;
    }

    private static void collect(ByteBuffer output, ByteArrayOutputStream into) {
        byte[] bytes = new byte[output.remaining()];
        output.get(bytes);
        into.write(bytes, 0, bytes.length);
    }

    // Volume (twice with boost, clipped), mono (the channels' mean), balance (-1 left .. 1 right) on the 16-bit samples.
    private void emit(ByteBuffer pcm, Consumer<ByteBuffer> sink) {
        if (!pcm.hasRemaining()) {
            return;
        }
        // Boost doubles the volume: for example, volume 0.8 with boost gives 1.6.
        float gain = params.volume * (params.boostEnabled ? 2.0f : 1.0f);
        // Only the side away from the balance is lowered: for example, balance 0.5 gives left 0.5
        // and right min(1, 1.5) = 1.
        float left = Math.min(1.0f, 1.0f - params.balance);
        float right = Math.min(1.0f, 1.0f + params.balance);
        ByteBuffer out = ByteBuffer.allocate(pcm.remaining()).order(ByteOrder.nativeOrder());
        short[] frame = new short[channelCount];
        // Only whole frames are read.
        while (pcm.remaining() >= 2 * channelCount) {
            int sum = 0;
            for (int c = 0; c < channelCount; c++) {
                frame[c] = pcm.getShort();
                sum += frame[c];
            }
            for (int c = 0; c < channelCount; c++) {
                // With downmix each channel gets the mean: for example, stereo 1000 and 3000 both
                // become 2000 before gain.
                float sample = (params.downmixEnabled ? (float) sum / channelCount : frame[c]) * gain;
                if (channelCount == 2) {
                    sample *= c == 0 ? left : right;
                }
                // Clamping before the cast makes 40000 become 32767 instead of wrapping around.
                out.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample)));
            }
        }
        out.flip();
        framesOut += out.remaining() / (2L * channelCount);
        // Output time counts frames at targetSampleRate, so 88200 frames at 44100 Hz are 2,000,000
        // µs; source time adds startMs in µs to the input frames' time, so skipped silence or a
        // faster speed makes the two drift apart.
        timeWindow.put(framesOut * 1_000_000L / targetSampleRate, startMs * 1000L + framesIn * 1_000_000L / sampleRate);
        sink.accept(out);
    }
}
