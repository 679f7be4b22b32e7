/*
 * Packs 32-bit ints into four bytes, most significant byte first, and reads them back.
 */
package unnamed;

/** Big-endian reads and writes of 32-bit ints in byte arrays. */
public final class ByteOrderUtils {
    private ByteOrderUtils() {
    }

    public static int readInt(byte[] bytes, int offset) {
        // Each byte is masked with 0xff so negative bytes don't sign-extend; bytes 00 00 01 02
        // read as 258.
        return (bytes[offset] & 0xff) << 24 | (bytes[offset + 1] & 0xff) << 16 | (bytes[offset + 2] & 0xff) << 8 | bytes[offset + 3] & 0xff;
    }

    public static void writeInt(byte[] bytes, int value, int offset) {
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }
}
