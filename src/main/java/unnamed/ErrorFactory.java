package unnamed;

/** Makes the unchecked errors of ASN.1 stream parsing. */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static ObjectParsingException parsingError(String message, Throwable cause) {
        return new ObjectParsingException(message, cause, 0);
    }
}
