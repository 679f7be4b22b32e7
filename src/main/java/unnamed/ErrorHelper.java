package unnamed;

/** Failures raised for arguments. */
public final class ErrorHelper {

    private ErrorHelper() {
    }

    /** An argument is not supported: throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
