package unnamed;

import expo.modules.kotlin.exception.CodedException;

/** A module function was called without an argument it needs here. */
public final class MissingArgumentException extends CodedException {
    public MissingArgumentException(String message) {
        super(message, null);
    }
}
