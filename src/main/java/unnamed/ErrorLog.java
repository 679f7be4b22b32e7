package unnamed;

/** Errors that the decompiled code raises through one place. */
public final class ErrorLog {
    private ErrorLog() {
    }

    /** An index outside a list: throws IndexOutOfBoundsException with the message. */
    public static void indexError(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
