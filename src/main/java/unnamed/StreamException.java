package unnamed;

/** An unchecked failure while reading a stream, with its cause and an int code (its one thrower, DispatchAdapter, passes 0). */
public class StreamException extends RuntimeException {
    public final int kind;

    public StreamException(String message, Throwable cause, int kind) {
        super(message, cause);
        this.kind = kind;
    }
}
