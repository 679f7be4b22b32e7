package unnamed;

import expo.modules.kotlin.exception.CodedException;

/** A remote file access that failed for a known reason ({@link NetError}), with the message shown to the user. */
public final class RemoteFileException extends CodedException {
    public final NetError error;

    public RemoteFileException(NetError error, String message) {
        this(error, message, null);
    }

    public RemoteFileException(NetError error, String message, Throwable cause) {
        super("ERR_REMOTE_" + error.name(), message, cause);
        this.error = error;
    }
}
