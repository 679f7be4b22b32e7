package unnamed;

/** Settings and per-stream state of the CompressorAudioProcessor: which stages are on, their fading mixes and their filters. */
public final class RenderParams {
    // Stage switches, set by the app's settings while the audio thread reads them.
    public volatile boolean downmixEnabled;
    public volatile boolean compressorEnabled;
    public volatile boolean levelerEnabled;
    public volatile boolean boostEnabled;
    // A cast stream's volume (0..1) and balance (-1 left .. 1 right), which the phone renders.
    public volatile float volume = 1.0f;
    public volatile float balance;
    // A gain override in dB for the current item; NaN lets the leveler measure loudness itself.
    public volatile float gainOverrideDb = Float.NaN;
    public volatile boolean meterResetPending;
    // How far in 0..1 each stage is faded in.
    public float downmixMix;
    public float compressorMix;
    public float levelerMix;
    public float boostMix;
    public float rampStep;
    public int channelCount;
    public BiquadFilter highPassFilter;
    public BiquadFilter presenceFilter;
    public EnvelopeFollower envelope;
    public LoudnessMeter loudnessMeter;
    public PeakLimiter limiter;
    public float[] drySamples;
    public float[] filteredSamples;

    /** One ramp step from the mix towards the target, without overshooting it. */
    public float approach(float mix, float target) {
        if (mix < target) {
            return Math.min(mix + rampStep, target);
        }
        return Math.max(mix - rampStep, target);
    }

    /** True while a stage is on or still fading out. */
    public boolean isActive() {
        return downmixEnabled || compressorEnabled || levelerEnabled || boostEnabled
                || downmixMix > 0.0f || compressorMix > 0.0f || levelerMix > 0.0f || boostMix > 0.0f;
    }

    /** Clears the filter, envelope and limiter state; the loudness measurement is kept. */
    public void reset() {
        BiquadFilter[] filters = {highPassFilter, presenceFilter};
        for (BiquadFilter filter : filters) {
            if (filter != null) {
                java.util.Arrays.fill(filter.state1, 0.0);
                java.util.Arrays.fill(filter.state2, 0.0);
            }
        }
        if (envelope != null) {
            envelope.level = 0.0f;
        }
        if (limiter != null) {
            limiter.peak = 0.0f;
        }
    }
}
