package unnamed;

/** Packing of 32-bit words to and from bytes. */
public final class CoroutineLauncher {

    private CoroutineLauncher() {
    }

    /** Reads count little-endian words from bytes at offset into words at wordOffset. */
    public static void copy(byte[] bytes, int offset, int[] words, int wordOffset, int count) {
        for (int i = 0; i < count; i++) {
            int p = offset + 4 * i;
            words[wordOffset + i] = (bytes[p] & 0xff) | (bytes[p + 1] & 0xff) << 8
                    | (bytes[p + 2] & 0xff) << 16 | bytes[p + 3] << 24;
        }
    }

    /** Writes value big-endian into bytes at offset. */
    public static void writeInt(byte[] bytes, int value, int offset) {
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }
}
