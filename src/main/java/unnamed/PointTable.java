package unnamed;

/** Points packed as limbs, x then y, 16 ints per point; kind tells which curve family made it. */
public final class PointTable extends LookupTableBase {
    public final int[] table;
    public final int kind;

    public PointTable(CurveBase curve, int size, int[] table, int kind) {
        super(curve, size);
        this.table = table;
        this.kind = kind;
    }
}
