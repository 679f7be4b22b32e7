package unnamed;

/** Word-array helpers over the low len words of an unsigned integer (32-bit words, least significant first). */
public final class ListFactory {
    private static final long M = 0xFFFFFFFFL;

    private ListFactory() {
    }

    /** Whether the first len words of x are all zero. */
    public static boolean isZero(int len, int[] x) {
        for (int i = 0; i < len; i++) {
            if (x[i] != 0) {
                return false;
            }
        }
        return true;
    }

    /** z = x shifted left one bit, with c's top bit shifted in at the bottom; returns the bit shifted out of the top. */
    public static int shiftUpBit(int len, int c, int[] x, int[] z) {
        for (int i = 0; i < len; i++) {
            int next = x[i];
            z[i] = (next << 1) | (c >>> 31);
            c = next;
        }
        return c >>> 31;
    }

    /** Adds 1 to z from word start on; returns the carry out of word len - 1 (0 or 1). */
    public static int propagateCarry(int len, int start, int[] z) {
        for (int i = start; i < len; i++) {
            if (++z[i] != 0) {
                return 0;
            }
        }
        return 1;
    }

    /** Subtracts 1 from z from word start on; returns -1 when it borrows past word len - 1, else 0. */
    public static int propagateBorrow(int len, int start, int[] z) {
        for (int i = start; i < len; i++) {
            if (--z[i] != -1) {
                return 0;
            }
        }
        return -1;
    }
}
