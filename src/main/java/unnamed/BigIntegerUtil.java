package unnamed;

import java.math.BigInteger;

/** BigInteger encodings. */
public final class BigIntegerUtil {

    private BigIntegerUtil() {
    }

    /** The unsigned big-endian bytes of a non-negative value, left-padded with zeros to length. */
    public static byte[] asUnsignedBytes(int length, BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length == length) {
            return bytes;
        }
        int start = bytes[0] == 0 && bytes.length > 1 ? 1 : 0;
        int count = bytes.length - start;
        if (count > length) {
            throw new IllegalArgumentException("value too large for " + length + " bytes");
        }
        byte[] out = new byte[length];
        System.arraycopy(bytes, start, out, length - count, count);
        return out;
    }
}
