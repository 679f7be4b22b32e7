package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

/** BigInteger helpers. */
public final class BigIntegers {

    private BigIntegers() {
    }

    /** A uniformly random non-negative number of at most bits bits. */
    public static BigInteger random(int bits, SecureRandom random) {
        return new BigInteger(bits, random);
    }
}
