package unnamed;

import java.math.BigInteger;

/**
 * An element of the prime field of the BN curve with parameter u = 0x600000000058F98A, held as
 * eight 32-bit limbs, least significant first.
 */
public final class CurveFieldValue extends FieldValue {
    /** The field prime q = 36u^4 + 36u^3 + 24u^2 + 6u + 1. */
    public static final BigInteger Q = new BigInteger("B640000002A3A6F1D603AB4FF58EC74521F2934B1A7AEEDBE56F9B27E351457D", 16);

    public final int[] limbs = new int[8];

    public CurveFieldValue(BigInteger x) {
        if (x == null || x.signum() < 0 || x.compareTo(Q) >= 0) {
            throw new IllegalArgumentException("x value invalid for the curve's field");
        }
        for (int i = 0; i < 8; i++) {
            limbs[i] = x.shiftRight(32 * i).intValue();
        }
    }

    @Override
    public BigInteger toBigInteger() {
        BigInteger value = BigInteger.ZERO;
        for (int i = 7; i >= 0; i--) {
            value = value.shiftLeft(32).or(BigInteger.valueOf(limbs[i] & 0xffffffffL));
        }
        return value;
    }
}
