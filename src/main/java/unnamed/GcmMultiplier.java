/*
 * Multiplies a 16-byte block in place by a hash key H fixed at construction, in GF(2^128) with
 * GCM's reflected bit order; GcmCipher calls it for each GHASH step.
 */
package unnamed;

/** Multiplication by the hash key H in GF(2^128), in GCM's bit order (NIST SP 800-38D). */
public final class GcmMultiplier {
    private final long hHigh;
    private final long hLow;

    public GcmMultiplier(byte[] h) {
        this.hHigh = readLong(h, 0);
        this.hLow = readLong(h, 8);
    }

    /** x = x * H. */
    public void multiply(byte[] x) {
        long xHigh = readLong(x, 0);
        long xLow = readLong(x, 8);
        long zHigh = 0;
        long zLow = 0;
        long vHigh = hHigh;
        long vLow = hLow;
        // Shift and add: the top bit of the first byte is bit 0; each set bit adds V to Z, then V
        // times x is a right shift, with a shifted-out bit folded back by xoring 0xE1 into the top
        // byte. A block of 0x80 then zeros gives H.
        for (int i = 0; i < 128; i++) {
            long bit = i < 64 ? xHigh >>> (63 - i) : xLow >>> (127 - i);
            if ((bit & 1) != 0) {
                zHigh ^= vHigh;
                zLow ^= vLow;
            }
            boolean carry = (vLow & 1) != 0;
            vLow = (vLow >>> 1) | (vHigh << 63);
            vHigh >>>= 1;
            if (carry) {
                vHigh ^= 0xE100000000000000L;
            }
        }
        writeLong(zHigh, x, 0);
        writeLong(zLow, x, 8);
    }

    private static long readLong(byte[] bytes, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = value << 8 | (bytes[offset + i] & 0xff);
        }
        return value;
    }

    private static void writeLong(long value, byte[] bytes, int offset) {
        for (int i = 7; i >= 0; i--) {
            bytes[offset + i] = (byte) value;
            value >>>= 8;
        }
    }
}
