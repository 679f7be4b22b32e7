package unnamed;

/** A point of an FpCurve; the kind argument (which curve family made it) is not kept. */
public final class FpPoint extends CurvePoint {
    public FpPoint(CurveBase curve, FieldValue x, FieldValue y, int kind) {
        this(curve, x, y, null, kind);
    }

    public FpPoint(CurveBase curve, FieldValue x, FieldValue y, FieldValue[] zs, int kind) {
        super(curve, x, y, zs);
    }
}
