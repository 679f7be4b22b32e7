package unnamed;

import java.io.IOException;

/** A disk storage could not be read or changed. */
public class StorageException extends IOException {
    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
