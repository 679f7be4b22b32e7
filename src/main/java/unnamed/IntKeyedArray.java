package unnamed;

/** A sparse int-keyed array: sorted keys, their values (removed ones marked), and the live size. */
public final class IntKeyedArray {
    public boolean hasGarbage;
    public int[] keys;
    public Object[] values;
    public int size;
}
