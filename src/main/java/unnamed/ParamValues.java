package unnamed;

/** Makes the values of a structured header dictionary (RFC 8941). */
public final class ParamValues {
    private ParamValues() {
    }

    /** A string value; it may hold only printable ASCII (0x20-0x7E), else IllegalArgumentException. */
    public static Param wrap(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c > 0x7E) {
                throw new IllegalArgumentException("Invalid character in string at position " + i);
            }
        }
        return new Param(value);
    }
}
