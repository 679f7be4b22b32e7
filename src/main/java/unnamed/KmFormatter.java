package unnamed;

/** Messages made of parts. */
public final class KmFormatter {

    private KmFormatter() {
    }

    /** The text followed by the value's string form. */
    public static String format(String text, Object value) {
        return text + value;
    }

    /** The text, the value and the rest, joined. */
    public static String concat(String text, int value, String rest) {
        return text + value + rest;
    }
}
