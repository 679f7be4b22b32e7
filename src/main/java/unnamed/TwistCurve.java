package unnamed;

/** A point of the twisted curve over Fp2, in affine coordinates. */
public final class TwistCurve {
    public final Fp2Point x;
    public final Fp2Point y;

    public TwistCurve(Fp2Point x, Fp2Point y) {
        this.x = x;
        this.y = y;
    }
}
