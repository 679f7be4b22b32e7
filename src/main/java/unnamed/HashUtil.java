package unnamed;

/** Message building for range checks. */
public final class HashUtil {
    private HashUtil() {
    }

    /** "prefix first separator second", e.g. "endIndex should be not less than startIndex, but was 2 < 5". */
    public static String checkRange(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    /** Starts a data-class text: the prefix, the first value, the middle, the second value, the tail. */
    public static StringBuilder startBuilder(String prefix, Object first, String middle, Object second, String tail) {
        return new StringBuilder().append(prefix).append(first).append(middle).append(second).append(tail);
    }

    /** One data-class hash step for an int field: (hash + value) * multiplier. */
    public static int addInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
