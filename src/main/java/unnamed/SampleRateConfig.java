/*
 * Holds mutable enabled, paused and rate-index fields beside a fixed four-entry rate table, and
 * passes kind and payload to TagReaderBase.
 */
package unnamed;

public final class SampleRateConfig extends TagReaderBase {
    public boolean enabled;
    public boolean paused;
    public int sampleRateIndex;

    public static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};

    public SampleRateConfig(int kind, Object payload) {
        super(kind, payload);
    }
}
