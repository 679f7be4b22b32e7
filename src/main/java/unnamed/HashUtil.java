package unnamed;

/** Message building for range checks. */
public final class HashUtil {
    private HashUtil() {
    }

    /** "prefix first separator second", e.g. "endIndex should be not less than startIndex, but was 2 < 5". */
    public static String checkRange(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    /** One step of a data-class hash: (hash + value's hash) * multiplier. */
    public static int combine(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
