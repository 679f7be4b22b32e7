package unnamed;

/** The leveler's loudness measurement (mean square over 400 ms blocks, in dB) and its smoothed gain. */
public final class LoudnessMeter {
    public final int sampleRate;
    // Frames per block.
    public final int blockSize;
    // The share of the way to the target gain taken each frame: a time constant of 1 s.
    public final float smoothing;
    public double energySum;
    public int sampleCount;
    public int blockCount;
    public float loudnessDb = Float.NaN;
    public float targetDb = Float.NaN;
    public float gain = 1.0f;

    public LoudnessMeter(int sampleRate) {
        this.sampleRate = sampleRate;
        this.blockSize = Math.max(1, sampleRate * 2 / 5);
        this.smoothing = (float) (1.0 - Math.exp(-1.0 / Math.max(1, sampleRate)));
    }
}
