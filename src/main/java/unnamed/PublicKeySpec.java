package unnamed;

import java.math.BigInteger;

/** A Diffie-Hellman public key: y = g^x mod p in the group params. */
public final class PublicKeySpec extends KeyParameters {
    public final BigInteger y;
    public final DhParams params;

    public PublicKeySpec(BigInteger y, DhParams params) {
        super(false);
        this.y = y;
        this.params = params;
    }
}
