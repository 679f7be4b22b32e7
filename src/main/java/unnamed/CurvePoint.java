package unnamed;

import java.math.BigInteger;

/**
 * A point of a curve over a prime field. Without z coordinates, or with z = 1, it is affine;
 * otherwise (x, y, z) are Jacobian coordinates of the affine point (x/z^2, y/z^3). x and y are
 * null for the point at infinity.
 */
public abstract class CurvePoint {
    public final CurveBase curve;
    public final FieldValue x;
    public final FieldValue y;
    public final FieldValue[] zs;

    public CurvePoint(CurveBase curve, FieldValue x, FieldValue y, FieldValue[] zs) {
        this.curve = curve;
        this.x = x;
        this.y = y;
        this.zs = zs;
    }

    private boolean isInfinity() {
        return x == null || y == null;
    }

    private boolean isNormalized() {
        return isInfinity() || zs == null || zs.length == 0 || zs[0].toBigInteger().equals(BigInteger.ONE);
    }

    /** The same point in affine coordinates. */
    public CurvePoint normalize() {
        if (isNormalized()) {
            return this;
        }
        BigInteger p = ((PrimeCurveBase) curve).q;
        BigInteger zInv = zs[0].toBigInteger().modInverse(p);
        BigInteger zInv2 = zInv.multiply(zInv).mod(p);
        BigInteger affineX = x.toBigInteger().multiply(zInv2).mod(p);
        BigInteger affineY = y.toBigInteger().multiply(zInv2).multiply(zInv).mod(p);
        return curve.createPoint(affineX, affineY);
    }

    /** Coordinates are read only from a normalized point. */
    public void checkNormalized() {
        if (!isNormalized()) {
            throw new IllegalStateException("point not in normal form");
        }
    }

    public FieldValue getYCoord() {
        return y;
    }
}
