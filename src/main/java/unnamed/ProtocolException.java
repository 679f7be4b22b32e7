package unnamed;

/**
 * Carries a status alongside either a message or a wrapped cause.
 */
public final class ProtocolException extends Exception {
    public final u42 status;

    public ProtocolException(String message, u42 status) {
        super(message);
        this.status = status;
    }

    public ProtocolException(Exception cause, u42 status) {
        super(cause);
        this.status = status;
    }
}
