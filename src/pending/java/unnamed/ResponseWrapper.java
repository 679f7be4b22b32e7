package unnamed;

public final class ResponseWrapper extends Result {
    public final xw6 response;

    public ResponseWrapper(xw6 response) {
        // Rejects a null response with a NullPointerException.
        response.getClass();
        this.response = response;
    }
}
