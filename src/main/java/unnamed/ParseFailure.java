package unnamed;

import java.io.IOException;

/** An ASN.1 stream holds no valid encoding (a value's contents were refused). */
public class ParseFailure extends IOException {
    /** form: the compiler's tag for this constructor among merged ones (0). */
    public ParseFailure(String message, Throwable cause, int form) {
        super(message, cause);
    }
}
