package unnamed;

/** A field of a Kotlin metadata flags int: width bits from bit offset; a one-bit field is a flag. */
public final class BitFlag {
    public final int offset;
    public final int width;

    public BitFlag(int offset, int width) {
        this.offset = offset;
        this.width = width;
    }

    /** Whether the field is non-zero in the flags. */
    public final boolean get(int flags) {
        return ((flags >>> offset) & ((1 << width) - 1)) != 0;
    }
}
