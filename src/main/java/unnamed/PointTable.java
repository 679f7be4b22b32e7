package unnamed;

/** Points packed as limbs, x then y, 16 ints per point; the kind argument (which curve family made it) is not kept. */
public final class PointTable extends LookupTableBase {
    public final int[] table;

    public PointTable(CurveBase curve, int size, int[] table, int kind) {
        super(curve, size);
        this.table = table;
    }
}
