package unnamed;

import java.io.IOException;

/** A folder of a picked document tree that its provider did not list: no answer, still loading, or an error. */
public final class FileAccessException extends IOException {

    public FileAccessException(String message) {
        super(message);
    }
}
