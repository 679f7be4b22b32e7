/*
 * Checked exception that carries a ProtocolStatus along with either a message or a wrapped cause;
 * the status is fixed at construction.
 */
package unnamed;

public final class ProtocolException extends Exception {
    public final ProtocolStatus status;

    public ProtocolException(String message, ProtocolStatus status) {
        super(message);
        this.status = status;
    }

    public ProtocolException(Exception cause, ProtocolStatus status) {
        super(cause);
        this.status = status;
    }
}
