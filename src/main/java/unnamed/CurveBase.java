package unnamed;

import java.math.BigInteger;

/** An elliptic curve y^2 = x^3 + ax + b over a finite field, and the points on it. */
public abstract class CurveBase {
    public FieldValue coefficientA;
    public FieldValue coefficientB;
    public BigInteger groupOrder;
    public BigInteger cofactor;
    public int coordinateSystem;

    public abstract CurveBase copy();

    /** A table of the first length points, for lookups during point multiplication. */
    public abstract LookupTableBase batchEncode(CurvePoint[] points, int length);

    /** An affine point. */
    public abstract CurvePoint createPoint(FieldValue x, FieldValue y);

    /** A point in the curve's coordinate system with the given z coordinates. */
    public abstract CurvePoint createPointWithZs(FieldValue x, FieldValue y, FieldValue[] zs);

    public abstract FieldValue fromBigInteger(BigInteger x);

    public abstract int getFieldSize();

    public abstract CurvePoint getInfinity();

    /** The field prime. */
    public abstract BigInteger getOrder();

    public abstract boolean supportsCoordinateSystem(int coord);

    /** The affine point (x, y). */
    public CurvePoint createPoint(BigInteger x, BigInteger y) {
        return createPoint(fromBigInteger(x), fromBigInteger(y));
    }
}
