package unnamed;

/** String-building, hashing and interpolation steps that the decompiled code shares. */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    /** Appends the number and the suffix, and returns the whole text. */
    public static String appendAndBuild(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** Starts a text: the prefix, the first number, the middle, the second number, the suffix. */
    public static StringBuilder begin(int first, int second, String prefix, String middle, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(suffix);
        return sb;
    }

    /** Appends the first number, the separator, the second number and the suffix. */
    public static void appendInts(StringBuilder sb, int first, String separator, int second, String suffix) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(suffix);
    }

    /** One step of a data-class hash: (hash + value.hashCode()) * multiplier; the value must be non-null. */
    public static int combineHash(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    /** One step of a data-class hash over a nullable value: a null value adds 0. */
    public static int hashWith(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** (a - b) * t + c: with c = b, the step from b towards a by the share t. */
    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
