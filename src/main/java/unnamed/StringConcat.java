package unnamed;

/** Outlined helpers of the decompiled code. */
public final class StringConcat {

    private StringConcat() {
    }

    /** The ordinal of an unboxed enum value, which is stored as ordinal + 1. */
    public static int ordinal(int value) {
        return value - 1;
    }

    /** The hash of an unboxed enum value: the stored value itself, the same on every run. */
    public static int hash(int value) {
        return value;
    }
}
