package unnamed;

/** A secret key for a symmetric cipher. */
public final class KeyParams implements CipherParams {
    public final byte[] key;

    public KeyParams(byte[] key) {
        this.key = key.clone();
    }
}
