package unnamed;

/** A generated key pair: the public and the private key parameters, with the pair's kind. */
public final class KeyPairHolder {
    public final Object publicKey;
    public final int kind;
    public final Object privateKey;

    public KeyPairHolder(Object publicKey, int kind, Object privateKey) {
        this.publicKey = publicKey;
        this.kind = kind;
        this.privateKey = privateKey;
    }
}
