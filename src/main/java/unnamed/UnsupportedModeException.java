package unnamed;

/** A file mode that a file handle can't open a content URI with (expo-file-system); the kind 1 is read-write. */
public final class UnsupportedModeException extends Exception {
    public final int kind;

    public UnsupportedModeException(int kind) {
        super("This file mode is not supported for this file");
        this.kind = kind;
    }
}
