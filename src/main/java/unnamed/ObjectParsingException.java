package unnamed;

/** An ASN.1 object could not be parsed from its stream where no IOException may be thrown. */
public class ObjectParsingException extends IllegalStateException {
    /** form: the compiler's tag for this constructor among merged ones (0). */
    public ObjectParsingException(String message, Throwable cause, int form) {
        super(message, cause);
    }
}
