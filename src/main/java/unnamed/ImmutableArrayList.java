package unnamed;

/** An immutable list over an array that it owns (Guava's RegularImmutableList). */
public final class ImmutableArrayList extends ImmutableListBase {
    public final Object[] array;

    public ImmutableArrayList(Object[] array) {
        this.array = array;
    }

    @Override
    public Object get(int index) {
        return array[index];
    }

    @Override
    public int size() {
        return array.length;
    }

    /** Copies all elements into destination from offset on; returns the index after the last one written. */
    public int copyIntoArray(int offset, Object[] destination) {
        System.arraycopy(array, 0, destination, offset, array.length);
        return offset + array.length;
    }
}
