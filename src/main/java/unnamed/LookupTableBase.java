package unnamed;

/** A table of points of one curve, built for point multiplication. */
public abstract class LookupTableBase {
    public final CurveBase curve;
    public final int size;

    public LookupTableBase(CurveBase curve, int size) {
        this.curve = curve;
        this.size = size;
    }
}
