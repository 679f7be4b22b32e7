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

    /** Appends the flag and the suffix and returns the builder's text. */
    public static String finishWith(StringBuilder builder, boolean value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Appends the text and the suffix and returns the builder's text. */
    public static String finish(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** The hash of an unboxed enum value: the stored value itself, the same on every run. */
    public static int hash(int value) {
        return value;
    }

    /** The prefix followed by the number, e.g. ("anim://", 7) gives "anim://7". */
    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    /** The ordinal of an enum kept as an int (ordinal + 1; 0 stands for null, which throws). */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
