package unnamed;

import java.io.IOException;

/** The app fetch's refusal of a response body longer than its byte limit. */
public final class ResponseTooLargeException extends IOException {

    public ResponseTooLargeException() {
        super("Response body too large");
    }
}
