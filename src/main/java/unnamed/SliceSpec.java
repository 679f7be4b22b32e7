/*
 * Describes a span by offset and length, with abstract readers for its data.
 */
package unnamed;

public abstract class SliceSpec {
    public final int offset;

    public final int length;

    public SliceSpec(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }

    /** Returns a one-bit flag placed right after the given one. */
    public static BitFlag toSlice(SliceSpec sliceSpec) {
        // For offset 3 and length 4 this builds BitFlag(7, 1); the int sum can overflow for very
        // large values.
        int end = sliceSpec.offset + sliceSpec.length;
        return new BitFlag(end, 1);
    }

    public abstract short[] readShorts(byte[] data, int size);

    public abstract Object readValue(int dataSize);

    public static BitFlag emptySlice() {
        return new BitFlag(0, 1);
    }
}
