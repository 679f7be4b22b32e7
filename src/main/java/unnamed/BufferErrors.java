package unnamed;

/** Failures about buffers handed to a cipher. */
public final class BufferErrors {

    private BufferErrors() {
    }

    /** The output buffer is too short: throws IllegalArgumentException with the message. */
    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }
}
