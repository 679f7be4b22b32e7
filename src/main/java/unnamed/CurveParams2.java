package unnamed;

import java.math.BigInteger;

/** Constants of the curve code. */
public final class CurveParams2 {
    /** The curve coefficient a of y^2 = x^3 + ax + b: zero. */
    public static final BigInteger A_VALUE = BigInteger.ZERO;
    /** The z coordinate of an affine point in a precomputed table: one. */
    public static final BigInteger PRECOMP_VALUE = BigInteger.ONE;

    /** The smallest private scalar: one. */
    public static final BigInteger minValue = BigInteger.ONE;

    private CurveParams2() {
    }
}
