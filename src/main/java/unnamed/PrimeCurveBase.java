package unnamed;

import java.math.BigInteger;

/** A curve over the prime field of q. */
public abstract class PrimeCurveBase extends CurveBase {
    public final BigInteger q;

    public PrimeCurveBase(BigInteger q) {
        this.q = q;
    }
}
