package unnamed;

/** A biquad filter (transposed direct form II) with its state kept per channel. */
public final class BiquadFilter {
    public final double b0;
    public final double b1;
    public final double b2;
    public final double a1;
    public final double a2;
    public double[] state1;
    public double[] state2;

    /** Coefficients already divided by a0. */
    public BiquadFilter(double b0, double b1, double b2, double a1, double a2) {
        this.b0 = b0;
        this.b1 = b1;
        this.b2 = b2;
        this.a1 = a1;
        this.a2 = a2;
    }

    /** Filters one sample of the channel. */
    public float apply(float sample, int channel) {
        double x = sample;
        double y = b0 * x + state1[channel];
        state1[channel] = b1 * x - a1 * y + state2[channel];
        state2[channel] = b2 * x - a2 * y;
        return (float) y;
    }
}
