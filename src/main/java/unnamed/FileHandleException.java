package unnamed;

/** A file handle that could not be opened (expo-file-system). */
public final class FileHandleException extends Exception {
    public FileHandleException(String message, Throwable cause) {
        super(message, cause);
    }
}
