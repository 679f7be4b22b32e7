package unnamed;

import java.util.Arrays;

/** Null-tolerant copies and hashes of byte arrays. */
public final class ByteArrays {

    private ByteArrays() {
    }

    /** A copy of the array, or null for null. */
    public static byte[] copy(byte[] data) {
        return data == null ? null : data.clone();
    }

    /** The bytes from start (inclusive) to end (exclusive); past the array's end they are zero. */
    public static byte[] copyOfRange(byte[] data, int start, int end) {
        return Arrays.copyOfRange(data, start, end);
    }

    /** A hash of the contents; 0 for null. */
    public static int hash(byte[] data) {
        return Arrays.hashCode(data);
    }

    /** a followed by b. */
    public static byte[] concatenate(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
