/*
 * Media3 audio processor that runs 16-bit or float PCM through a per-frame voice chain: a pull
 * toward the channel mean, 80 Hz high-pass and 3 kHz presence filters, a compressor, a loudness
 * leveler, a boost and a peak limiter, each cross-faded by its own mix value. onConfigure builds
 * the chain inside the shared RenderParams for the input's sample rate and channel count.
 * queueInput converts bytes to floats in a reused scratch array, processes them in place and
 * writes them back in the same encoding. updateFromMetadata loads a per-item gain override and
 * queues a loudness reset when the book changes.
 */
package unnamed;

import android.os.BaseBundle;
import androidx.media3.common.Timeline;
import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.BaseAudioProcessor;
import kotlin.math.MathKt;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CompressorAudioProcessor extends BaseAudioProcessor {
    /**
     * Holds the on/off flags for each stage together with the DSP state built in onConfigure;
     * queueInput, updateFromMetadata and onReset all change it.
     */
    public final RenderParams compressor;
    public final PlaybackTracker timeTracker;
    public final GainStore gainMap;
    public String currentBookId;
    /**
     * Reused between calls and only ever grown, so a smaller buffer does not reallocate; onReset
     * drops it.
     */
    public float[] scratchBuffer;

    public CompressorAudioProcessor(RenderParams renderParams, PlaybackTracker tracker, GainStore gainStore) {
        this.compressor = renderParams;
        this.timeTracker = tracker;
        this.gainMap = gainStore;
        this.scratchBuffer = new float[0];
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        boolean isFloat;
        inputBuffer.getClass();
        PlaybackTracker tracker = this.timeTracker;
        // Passes the sample rate, with negatives floored to 0, and the clock position elapsed
        // since the last mark. If the clock moved backward, the baseline becomes 0, so the whole
        // current position is counted.
        if (tracker != null) {
            int size = this.inputAudioFormat.sampleRate;
            if (size < 0) {
                size = 0;
            }
            DurationStats stats = tracker.stats;
            PositionMark mark = (PositionMark) tracker.lastMark;
            long j = ((PlaybackClock) tracker.clock).positionUs;
            long j2 = mark.positionUs;
            if (j < j2) {
                j2 = 0;
            }
            mark.positionUs = j;
            stats.addDuration(size, j - j2);
        }
        int remaining = inputBuffer.remaining();
        if (remaining == 0) {
            return;
        }
        // The output gets as many bytes as the input holds, because processing keeps both the
        // sample count and the encoding.
        ByteBuffer m = replaceOutputBuffer(remaining);
        m.getClass();
        // When the compressor reports inactive, the bytes are copied unchanged, skipping the
        // conversion and its rounding.
        if (!this.compressor.isActive()) {
            m.put(inputBuffer);
            ((Buffer) m).flip();
            return;
        }
        AudioFormat format = this.inputAudioFormat;
        int i = format.encoding;
        // Encoding 4 is float PCM at 4 bytes per sample; the only other encoding onConfigure
        // accepts, 16-bit PCM, uses 2.
        if (i == 4) {
            isFloat = true;
        } else {
            isFloat = false;
        }
        int i2 = isFloat ? 4 : 2;
        // Sample count across all channels: 4096 bytes of 16-bit stereo give 2048 samples here and
        // 1024 frames below.
        int i3 = remaining / i2;
        float[] fArr = this.scratchBuffer;
        if (fArr.length < i3) {
            this.scratchBuffer = new float[i3];
        }
        // Reads in native byte order; 16-bit values are divided by 32768, so they land in [-1, 1).
        ByteBuffer order = inputBuffer.order(ByteOrder.nativeOrder());
        if (isFloat) {
            for (int i4 = 0; i4 < i3; i4++) {
                this.scratchBuffer[i4] = order.getFloat();
            }
        } else {
            int i5 = 0;
            while (i5 < i3) {
                this.scratchBuffer[i5] = ((float) order.getShort()) / 32768.0f;
                i5++;
            }
        }
        RenderParams params = this.compressor;
        float[] samples = this.scratchBuffer;
        int frames = i3 / format.channelCount;
        BiquadFilter highPass = params.highPassFilter;
        BiquadFilter presence = params.presenceFilter;
        EnvelopeFollower envelope = params.envelope;
        LoudnessMeter meter = params.loudnessMeter;
        PeakLimiter limiter = params.limiter;
        // If onConfigure has not built every stage, the samples skip processing and are only
        // converted back.
        if (highPass != null && presence != null && envelope != null && meter != null && limiter != null) {
            // Deferred reset queued by updateFromMetadata: it clears the running energy, block
            // count and measured loudness, so leveling starts fresh for the new book.
            if (params.meterResetPending) {
                params.meterResetPending = false;
                meter.energySum = 0.0;
                meter.sampleCount = 0;
                meter.blockCount = 0;
                meter.loudnessDb = Float.NaN;
            }
            // Copied on every buffer so that a new override from updateFromMetadata takes effect;
            // NaN means no override.
            meter.targetDb = params.gainOverrideDb;
            // When inactive at this point, the state is reset and the samples pass through
            // unprocessed.
            if (!params.isActive()) {
                params.reset();
            } else {
                // Each enabled flag becomes a 0 or 1 target, and the current mix values step
                // toward these targets once per frame.
                float downmixTarget = params.downmixEnabled ? 1.0f : 0.0f;
                float compressorTarget = params.compressorEnabled ? 1.0f : 0.0f;
                float levelerTarget = params.levelerEnabled ? 1.0f : 0.0f;
                float boostTarget = params.boostEnabled ? 1.0f : 0.0f;
                for (int frame = 0; frame < frames; frame++) {
                    // Each stage fades in and out smoothly towards its target mix.
                    params.downmixMix = params.approach(params.downmixMix, downmixTarget);
                    params.compressorMix = params.approach(params.compressorMix, compressorTarget);
                    params.levelerMix = params.approach(params.levelerMix, levelerTarget);
                    params.boostMix = params.approach(params.boostMix, boostTarget);
                    int channels = params.channelCount;
                    int offset = frame * channels;
                    // Pull every channel towards the mean of the frame.
                    if (params.downmixMix > 0.0f && channels > 1) {
                        float sum = 0.0f;
                        for (int ch = 0; ch < channels; ch++) {
                            sum += samples[offset + ch];
                        }
                        int count = params.channelCount;
                        float mean = sum / count;
                        for (int ch = 0; ch < count; ch++) {
                            int index = offset + ch;
                            float sample = samples[index];
                            samples[index] = MessageFormatter.interpolate(mean, sample, params.downmixMix, sample);
                        }
                    }
                    int filterCount = params.channelCount;
                    float peak = 0.0f;
                    for (int ch = 0; ch < filterCount; ch++) {
                        // The dry copy lets the compressor cross-fade back to the unfiltered
                        // signal; peak is the largest filtered magnitude across channels.
                        float dry = params.drySamples[ch] = samples[offset + ch];
                        params.filteredSamples[ch] = presence.apply(highPass.apply(dry, ch), ch);
                        peak = Math.max(peak, Math.abs(params.filteredSamples[ch]));
                    }
                    float compressorGain;
                    if (params.compressorMix > 0.0f) {
                        float level = envelope.level;
                        // The envelope follows the peak, using the attack coefficient when the
                        // peak is rising and the release coefficient when it is falling. It is
                        // floored at 1e-6 (-120 dB) before the log, and overDb is its level in dB
                        // above a -24 dB threshold.
                        float overDb = (float) Math.log10(Math.max(envelope.level = MessageFormatter.interpolate(level, peak,
                                peak > level ? envelope.attack : envelope.release, peak), 1e-06f)) * 20.0f - -24.0f;
                        // The gain in dB is 6 minus two thirds of the excess. An envelope of 0.5
                        // is about -6 dB, which is 18 dB over the threshold, so the gain is 6 - 12
                        // = -6 dB, about 0.5.
                        compressorGain = (float) Math.pow(10.0,
                                (6.0f - (overDb > 0.0f ? 0.6666666f * overDb : 0.0f)) / 20.0f);
                    } else {
                        compressorGain = 1.0f;
                    }
                    int mixCount = params.channelCount;
                    float energy = 0.0f;
                    for (int ch = 0; ch < mixCount; ch++) {
                        float dry = params.drySamples[ch];
                        // At compressorMix 0 this yields the dry sample, so a disabled compressor
                        // also bypasses both filters.
                        float mixed = (params.filteredSamples[ch] * compressorGain - dry) * params.compressorMix + dry;
                        samples[offset + ch] = mixed;
                        energy += mixed * mixed;
                    }
                    float levelerGain;
                    if (params.levelerMix > 0.0f) {
                        // Averages the per-frame mean square over blockSize frames, then converts
                        // the whole block to dB.
                        float meanSquare = energy / params.channelCount;
                        double energySum = meter.energySum += (double) meanSquare;
                        int counted = meter.sampleCount + 1;
                        meter.sampleCount = counted;
                        if (counted >= meter.blockSize) {
                            float blockDb = (float) Math.log10(Math.max((float) (energySum / counted), 1e-12f)) * 10.0f;
                            meter.energySum = 0.0;
                            meter.sampleCount = 0;
                            // Blocks below -50 dB are treated as silence and ignored.
                            if (blockDb > -50.0f) {
                                // For the n-th counted block the weight is 1/n, never below 0.04
                                // (reached at the 25th block); it blends the new block with the
                                // previous loudness.
                                float weight = Math.max(1.0f / ++meter.blockCount, 0.04f);
                                if (!Float.isNaN(meter.loudnessDb)) {
                                    float previous = meter.loudnessDb;
                                    blockDb = MessageFormatter.interpolate(blockDb, previous, weight, previous);
                                }
                                meter.loudnessDb = blockDb;
                            }
                        }
                        // The target dB is the override if one is set, otherwise -20 minus the
                        // measured loudness, each passed through CloseHelper.clamp with bounds -10
                        // and 10, or 0 before any block is measured. A loudness of -26 dB gives +6
                        // dB, a gain of about 2.0.
                        float targetGain = (float) Math.pow(10.0,
                                (!Float.isNaN(meter.targetDb) ? CloseHelper.clamp(meter.targetDb, -10.0f, 10.0f)
                                : Float.isNaN(meter.loudnessDb) ? 0.0f : CloseHelper.clamp(-20.0f - meter.loudnessDb, -10.0f, 10.0f)) / 20.0f);
                        float gain = meter.gain;
                        // One-pole smoothing of the linear gain: each frame it moves a smoothing
                        // fraction of the gap, so gain changes glide instead of jumping.
                        levelerGain = (targetGain - gain) * meter.smoothing + gain;
                        meter.gain = levelerGain;
                    } else {
                        levelerGain = 1.0f;
                    }
                    float mixedGain = MessageFormatter.interpolate(levelerGain, 1.0f, params.levelerMix, 1.0f);
                    // At full boostMix the boost multiplies by 2 (about +6 dB) on top of the
                    // leveler's mixed gain.
                    float totalGain = (params.boostMix * 1.0f + 1.0f) * mixedGain;
                    if (totalGain != 1.0f) {
                        int gainCount = params.channelCount;
                        for (int ch = 0; ch < gainCount; ch++) {
                            samples[offset + ch] *= totalGain;
                        }
                    }
                    int limitCount = params.channelCount;
                    float outputPeak = 0.0f;
                    for (int ch = 0; ch < limitCount; ch++) {
                        outputPeak = Math.max(outputPeak, Math.abs(samples[offset + ch]));
                    }
                    // The held peak decays each frame by limiter.decay, so gain stays reduced for
                    // a while after a loud frame. A held peak of 1.2 scales the frame by 0.989 /
                    // 1.2, about 0.82.
                    float limit = Math.max(outputPeak, limiter.peak * limiter.decay);
                    limiter.peak = limit;
                    // Keep the output just below full scale.
                    if (!(limit <= 0.989f)) {
                        float scale = 0.989f / limit;
                        for (int ch = 0; ch < limitCount; ch++) {
                            samples[offset + ch] *= scale;
                        }
                    }
                }
            }
        }
        if (isFloat) {
            for (int i6 = 0; i6 < i3; i6++) {
                m.putFloat(this.scratchBuffer[i6]);
            }
        } else {
            for (int i7 = 0; i7 < i3; i7++) {
                // Back to 16-bit: each sample is scaled by 32767, rounded and passed through
                // clampInt with the short range, so 1.0 becomes 32767.
                m.putShort((short) CloseHelper.clampInt(MathKt.roundToInt(this.scratchBuffer[i7] * 32767.0f), -32768, 32767));
            }
        }
        ((Buffer) m).flip();
    }

    @Override
    public final AudioFormat onConfigure(AudioFormat inputAudioFormat) {
        int i = inputAudioFormat.encoding;
        // Any other encoding returns NOT_SET and is not processed.
        if (i == 2 || i == 4) {
            RenderParams renderParams = this.compressor;
            int i2 = inputAudioFormat.sampleRate;
            int i3 = inputAudioFormat.channelCount;
            renderParams.channelCount = i3;
            double d = i2;
            // Per-sample step for the stage mix ramps, 1000 / (50 × rate), which is about 0.00042
            // at 48 kHz.
            renderParams.rampStep = (float) (1000.0 / (50.0 * d));
            // High-pass filter at 80 Hz.
            double q = 1.0 / Math.sqrt(2.0);
            // The angular frequency is 2π·80 over the sample rate. sin / (2Q) with Q = 1/√2 gives
            // the bandwidth term, and every coefficient is divided by 1 + alpha.
            double d2 = 502.6548245743669 / d;
            double sin = Math.sin(d2) / (q * 2.0);
            double cos = Math.cos(d2);
            double d4 = 1.0 + sin;
            double onePlusCos = 1.0 + cos;
            double edge = onePlusCos / 2.0 / d4;
            BiquadFilter px2 = new BiquadFilter(edge, -onePlusCos / d4, edge, cos * -2.0 / d4, (1.0 - sin) / d4);
            // The filter state is kept per channel, so the frames queued later must have this
            // channel count.
            px2.state1 = new double[i3];
            px2.state2 = new double[i3];
            renderParams.highPassFilter = px2;
            // Peaking boost at 3 kHz.
            double pow = Math.pow(10.0, 0.1);
            // 2π·3000 over the sample rate. Q is 0.9, from sin / 1.8, and 10^0.1 is the amplitude
            // factor that scales alpha in the numerator and the denominator.
            double d5 = 18849.55592153876 / d;
            double sin2 = Math.sin(d5) / 1.8;
            double cos2 = Math.cos(d5);
            double alphaOverGain = sin2 / pow;
            double d6 = 1.0 + alphaOverGain;
            double alphaTimesGain = sin2 * pow;
            double middle = -2.0 * cos2 / d6;
            BiquadFilter px3 = new BiquadFilter((1.0 + alphaTimesGain) / d6, middle, (1.0 - alphaTimesGain) / d6, middle,
                    (1.0 - alphaOverGain) / d6);
            px3.state1 = new double[i3];
            px3.state2 = new double[i3];
            renderParams.presenceFilter = px3;
            renderParams.envelope = new EnvelopeFollower(i2);
            LoudnessMeter loudnessMeter = renderParams.loudnessMeter;
            // At an unchanged sample rate the meter survives reconfiguration and keeps its
            // measured loudness; a new rate starts a fresh meter.
            renderParams.loudnessMeter = (loudnessMeter == null || loudnessMeter.sampleRate != i2) ? new LoudnessMeter(i2) : loudnessMeter;
            PeakLimiter peakLimiter = new PeakLimiter(0);
            // Per-sample decay for a 150 ms time constant, for example exp(-1/7200) at 48 kHz.
            peakLimiter.decay = (float) Math.exp(-1.0 / (i2 * 150.0 / 1000.0));
            renderParams.limiter = peakLimiter;
            renderParams.drySamples = new float[i3];
            renderParams.filteredSamples = new float[i3];
            // Each mix starts at its target, so a freshly configured stage is fully in or fully
            // out with no fade.
            renderParams.downmixMix = renderParams.downmixEnabled ? 1.0f : 0.0f;
            renderParams.compressorMix = renderParams.compressorEnabled ? 1.0f : 0.0f;
            renderParams.levelerMix = renderParams.levelerEnabled ? 1.0f : 0.0f;
            renderParams.boostMix = renderParams.boostEnabled ? 1.0f : 0.0f;
            return inputAudioFormat;
        }
        AudioFormat unset = AudioFormat.NOT_SET;
        unset.getClass();
        return unset;
    }

    public final void updateFromMetadata(StreamInfo metadata) {
        metadata.getClass();
        Object obj = metadata.uid;
        GainStore gainStore = this.gainMap;
        if (gainStore != null && obj != null) {
            RenderParams renderParams = this.compressor;
            float gain;
            synchronized (gainStore) {
                // gains is read under the store's lock; a missing entry becomes NaN, which the
                // leveler treats as no override.
                Float f = (Float) gainStore.gains.get(obj);
                gain = f != null ? f.floatValue() : Float.NaN;
            }
            renderParams.gainOverrideDb = gain;
            Object obj2 = metadata.uid;
            String str = null;
            if (obj2 != null) {
                Timeline timeline = metadata.timeline;
                timeline.getClass();
                // The book id comes from the extras of the window's media item; any
                // RuntimeException in this lookup leaves it null, which keeps the current book.
                try {
                    Timeline.Period periodInfo = new Timeline.Period();
                    Timeline.Period period = timeline.getPeriodByUid(obj2, periodInfo);
                    period.getClass();
                    Timeline.Window window = timeline.getWindow(period.windowIndex, new Timeline.Window(), 0L);
                    BaseBundle bundle = window.mediaItem.mediaMetadata.extras;
                    if (bundle != null) {
                        str = bundle.getString("bookId");
                    }
                } catch (RuntimeException unused) {
                }
            }
            // A new book restarts the loudness measurement.
            if (str != null && !str.equals(this.currentBookId)) {
                // The first book seen only records its id; a reset is queued only when switching
                // away from a known book.
                if (this.currentBookId != null) {
                    this.compressor.meterResetPending = true;
                }
                this.currentBookId = str;
            }
        }
        // Runs on every call, including when there is no gain store or no uid.
        this.compressor.reset();
    }

    @Override
    protected final void onReset() {
        this.compressor.reset();
        // Dropping the scratch array means the next buffer allocates a new one.
        this.scratchBuffer = new float[0];
    }
}
