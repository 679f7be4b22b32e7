package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

/** Random numbers in a range. */
public final class BigIntegerRanges {

    private BigIntegerRanges() {
    }

    /** A uniformly random number from min to max, both included. */
    public static BigInteger randomInRange(BigInteger min, BigInteger max, SecureRandom random) {
        if (min.compareTo(max) > 0) {
            throw new IllegalArgumentException("'min' may not be greater than 'max'");
        }
        BigInteger span = max.subtract(min);
        BigInteger value;
        do {
            value = new BigInteger(span.bitLength(), random);
        } while (value.compareTo(span) > 0);
        return min.add(value);
    }
}
