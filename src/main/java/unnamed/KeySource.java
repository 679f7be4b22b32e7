package unnamed;

/** The public half a Dilithium private key is read beside: its packed t1 vector. */
public final class KeySource {
    public final byte[] t1;

    public KeySource(byte[] t1) {
        this.t1 = t1;
    }
}
