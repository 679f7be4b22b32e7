/*
 * OperationResult subtype that only holds the Exception passed to its constructor.
 */
package unnamed;

public final class ErrorResult extends OperationResult {
    public final Exception exception;

    public ErrorResult(Exception exc) {
        this.exception = exc;
    }
}
