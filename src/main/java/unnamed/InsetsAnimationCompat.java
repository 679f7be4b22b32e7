package unnamed;

import android.view.animation.Interpolator;

/**
 * The state of a window insets animation (WindowInsetsAnimationCompat's Impl): the inset types it
 * animates, its fraction, interpolator and duration. WindowInsetsAnimationImpl overrides the
 * accessors to read the platform animation instead.
 */
public class InsetsAnimationCompat {
    private final int typeMask;
    private float fraction;
    private final Interpolator interpolator;
    private final long durationMillis;

    public InsetsAnimationCompat(int typeMask, Interpolator interpolator, long durationMillis) {
        this.typeMask = typeMask;
        this.interpolator = interpolator;
        this.durationMillis = durationMillis;
    }

    public int getTypeMask() {
        return typeMask;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    /** The fraction through the interpolator, or the raw fraction without one. */
    public float getInterpolatedFraction() {
        return interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
