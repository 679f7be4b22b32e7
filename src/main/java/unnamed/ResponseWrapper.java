/*
 * OperationResult holding one response object; the getClass call rejects null.
 */
package unnamed;

public final class ResponseWrapper extends OperationResult {
    public final Object response;

    public ResponseWrapper(Object response) {
        response.getClass();
        this.response = response;
    }
}
