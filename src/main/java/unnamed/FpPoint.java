package unnamed;

/** A point of an FpCurve; kind tells which of the curve families' points it is. */
public final class FpPoint extends CurvePoint {
    public final int kind;

    public FpPoint(CurveBase curve, FieldValue x, FieldValue y, int kind) {
        this(curve, x, y, null, kind);
    }

    public FpPoint(CurveBase curve, FieldValue x, FieldValue y, FieldValue[] zs, int kind) {
        super(curve, x, y, zs);
        this.kind = kind;
    }
}
