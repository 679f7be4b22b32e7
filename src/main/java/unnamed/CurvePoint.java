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

    /** k times this point, by double-and-add over affine coordinates. */
    public CurvePoint multiply(BigInteger k) {
        CurvePoint p = normalize();
        CurvePoint r = curve.getInfinity();
        for (int i = k.bitLength() - 1; i >= 0; i--) {
            r = r.twice();
            if (k.testBit(i)) {
                r = r.add(p);
            }
        }
        return r;
    }

    /** The sum of two affine points. */
    private CurvePoint add(CurvePoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        BigInteger p = ((PrimeCurveBase) curve).q;
        BigInteger x1 = x.toBigInteger();
        BigInteger y1 = y.toBigInteger();
        BigInteger x2 = other.x.toBigInteger();
        BigInteger y2 = other.y.toBigInteger();
        if (x1.equals(x2)) {
            return y1.equals(y2) ? twice() : curve.getInfinity();
        }
        BigInteger lambda = y2.subtract(y1).multiply(x2.subtract(x1).modInverse(p)).mod(p);
        return fromSlope(lambda, x1, y1, x2, p);
    }

    /** This affine point doubled. */
    private CurvePoint twice() {
        if (isInfinity() || y.toBigInteger().signum() == 0) {
            return curve.getInfinity();
        }
        BigInteger p = ((PrimeCurveBase) curve).q;
        BigInteger x1 = x.toBigInteger();
        BigInteger y1 = y.toBigInteger();
        BigInteger numerator = x1.multiply(x1).multiply(BigInteger.valueOf(3)).add(curve.coefficientA.toBigInteger());
        BigInteger lambda = numerator.multiply(y1.shiftLeft(1).modInverse(p)).mod(p);
        return fromSlope(lambda, x1, y1, x1, p);
    }

    private CurvePoint fromSlope(BigInteger lambda, BigInteger x1, BigInteger y1, BigInteger x2, BigInteger p) {
        BigInteger x3 = lambda.multiply(lambda).subtract(x1).subtract(x2).mod(p);
        BigInteger y3 = lambda.multiply(x1.subtract(x3)).subtract(y1).mod(p);
        return curve.createPoint(x3, y3);
    }
}
