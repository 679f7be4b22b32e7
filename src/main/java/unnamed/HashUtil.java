package unnamed;

/** Message building for range checks, and steps of data-class hashes and toString bodies. */
public final class HashUtil {
    private HashUtil() {
    }

    /** "prefix first separator second", e.g. "endIndex should be not less than startIndex, but was 2 < 5". */
    public static String checkRange(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    /** One step of a data-class hash over a long: (hash + Long.hashCode(value)) * multiplier. */
    public static int hashWithLong(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /** One step of a data-class hash over an int: (hash + value) * multiplier. */
    public static int addInt(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    /** A builder holding prefix, first, middle, second and the text before the next value. */
    public static StringBuilder startBuilder(String prefix, String first, String middle, String second, String next) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(next);
        return sb;
    }
}
