package unnamed;

/**
 * A casting failure whose message is shown to the user as it is (a device that can't be reached,
 * can't play the media, didn't answer).
 */
public class CastException extends RuntimeException {
    public CastException(String message) {
        super(message);
    }
}
