package unnamed;

import java.io.IOException;

/** A job file whose written copy could not be renamed into place. */
public final class FileWriteException extends IOException {
    public FileWriteException() {
        super("Could not write the job file");
    }
}
