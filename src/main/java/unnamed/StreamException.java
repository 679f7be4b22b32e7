package unnamed;

/** An unchecked failure while reading a stream, with its cause (the int code that its one thrower, DispatchAdapter, passes is not kept). */
public class StreamException extends RuntimeException {
    public StreamException(String message, Throwable cause, int kind) {
        super(message, cause);
    }
}
