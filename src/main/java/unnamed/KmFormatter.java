package unnamed;

/** Messages made of parts. */
public final class KmFormatter {

    private KmFormatter() {
    }

    /** The text followed by the value's string form. */
    public static String format(String text, Object value) {
        return text + value;
    }
}
