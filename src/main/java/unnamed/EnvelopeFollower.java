package unnamed;

/** The compressor's peak envelope: a fast attack (5 ms) and a slower release (100 ms), as per-frame coefficients. */
public final class EnvelopeFollower {
    public final float attack;
    public final float release;
    public float level;

    public EnvelopeFollower(int sampleRate) {
        // The share of the old level kept each frame, exp(-1 / frames of the time constant).
        this.attack = (float) Math.exp(-1.0 / (sampleRate * 0.005));
        this.release = (float) Math.exp(-1.0 / (sampleRate * 0.1));
    }
}
