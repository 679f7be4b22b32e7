package unnamed;

/** String concatenation as the compiler emits it, under the name the decompiled code uses. */
public final class StringConcat {

    private StringConcat() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends the two parts to the builder and returns its text. */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** Appends a value, a label, a value and a label. */
    public static void appendParts(StringBuilder builder, Object first, String label, Object second, String tail) {
        builder.append(first).append(label).append(second).append(tail);
    }

    /** Appends the text and the suffix and returns the builder's text. */
    public static String finish(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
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
