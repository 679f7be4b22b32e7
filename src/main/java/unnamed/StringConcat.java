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
