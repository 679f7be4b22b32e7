package unnamed;

/**
 * kotlin-stdlib's MapBuilder (internal there): the slot arrays its entry views and iterators read.
 * A slot whose presence is negative was removed; valuesArray is made on the first value set.
 */
public final class BuilderMap {
    public Object[] keysArray;
    public Object[] valuesArray;
    public int[] presenceArray;
    public int length;
    public int modCount;
    public boolean isReadOnly;

    /** A read-only map refuses every change, as MapBuilder does after build(). */
    public final void checkIsMutable() {
        if (this.isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
