package unnamed;

/** A generated key pair: the public and the private key parameters. */
public final class KeyPairHolder {
    public final Object publicKey;
    public final Object privateKey;

    public KeyPairHolder(Object publicKey, int kind, Object privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }
}
