package unnamed;

import expo.modules.kotlin.exception.CodedException;

/** A file that a module was pointed at doesn't exist. */
public class MissingFileException extends CodedException {
    public MissingFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
