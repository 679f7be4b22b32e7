package unnamed;

/** Codes noted when a Binder transaction is not handled by the remote side. */
public final class ErrorCodes {
    /** The remote did not know the transaction code. */
    public static final int UNKNOWN = 0;

    private ErrorCodes() {
    }
}
