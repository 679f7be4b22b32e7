package unnamed;

import java.math.BigInteger;

/** A Diffie-Hellman private key: the exponent x in the group params. */
public final class PrivateKeySpec extends KeyParameters {
    public final BigInteger x;
    public final DhParams params;

    public PrivateKeySpec(BigInteger x, DhParams params) {
        super(true);
        this.x = x;
        this.params = params;
    }
}
