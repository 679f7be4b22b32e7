package unnamed;

/** Array helpers for results. */
public final class ResultUtils {

    private ResultUtils() {
    }

    /** Copies all of source into target starting at offset. */
    public static void copyInto(int offset, int[] source, int[] target) {
        System.arraycopy(source, 0, target, offset, source.length);
    }
}
