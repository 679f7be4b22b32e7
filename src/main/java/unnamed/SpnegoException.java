package unnamed;

/** A SPNEGO token that does not have the form RFC 4178 gives it. */
public final class SpnegoException extends Exception {

    public SpnegoException(String message) {
        super(message);
    }
}
