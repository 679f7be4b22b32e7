/*
 * Base unchecked exception that carries an ErrorCode status along with its message.
 */
package unnamed;

public abstract class ErrorCodeException extends RuntimeException {
    public final ErrorCode status;

    public ErrorCodeException(ErrorCode status, String message) {
        super(message);
        this.status = status;
    }
}
