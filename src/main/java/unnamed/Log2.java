package unnamed;

/** Failures reported with a value appended to the message. */
public final class Log2 {

    private Log2() {
    }

    /** Throws IllegalArgumentException whose message is the text followed by the value. */
    public static void fail(int value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }
}
