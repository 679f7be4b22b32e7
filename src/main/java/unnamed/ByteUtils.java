package unnamed;

import java.math.BigInteger;

/** Size helpers for numbers. */
public final class ByteUtils {

    private ByteUtils() {
    }

    /** The number of bits of the value's minimal two's-complement form, less the sign bit. */
    public static int bitLength(BigInteger value) {
        return value.bitLength();
    }
}
