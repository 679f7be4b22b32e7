package unnamed;

/** String building helpers of the Kotlin string templates. */
public final class KmFormatter {
    private KmFormatter() {
    }

    /** Appends the text and the closing character to the builder and returns the whole string. */
    public static String joinParts(StringBuilder builder, String text, char end) {
        builder.append(text);
        builder.append(end);
        return builder.toString();
    }
}
