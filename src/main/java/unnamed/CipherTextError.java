package unnamed;

/** An authenticated cipher found the data or its tag not genuine. */
public class CipherTextError extends Exception {
    public CipherTextError(String message) {
        super(message);
    }
}
