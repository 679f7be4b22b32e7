package unnamed;

/** Cipher parameters (usually a KeyParams) with an IV or nonce. */
public final class IvParams implements CipherParams {
    public final CipherParams parameters;
    public final byte[] iv;

    public IvParams(CipherParams parameters, byte[] iv) {
        this.parameters = parameters;
        this.iv = iv.clone();
    }
}
