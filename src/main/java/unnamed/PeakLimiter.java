package unnamed;

/** The output limiter's held peak and its per-frame decay. */
public final class PeakLimiter {
    public float peak;
    public float decay;

    public PeakLimiter(float peak) {
        this.peak = peak;
    }
}
