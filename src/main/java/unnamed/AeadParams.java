package unnamed;

/**
 * Settings of an authenticated cipher: key, MAC size in bits, nonce and associated text that is
 * authenticated before any other (may be null).
 */
public final class AeadParams implements CipherParams {
    public final KeyParams key;
    public final int macSize;
    public final byte[] nonce;
    public final byte[] associatedText;

    public AeadParams(KeyParams key, int macSize, byte[] nonce, byte[] associatedText) {
        this.key = key;
        this.macSize = macSize;
        this.nonce = nonce.clone();
        this.associatedText = associatedText == null ? null : associatedText.clone();
    }
}
