package unnamed;

/** The outlined string-building helpers that the decompiled toString bodies call. */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    /** Appends the number and then the tail, and returns the whole text. */
    public static String appendInt(StringBuilder builder, int value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
