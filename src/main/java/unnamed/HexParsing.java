package unnamed;

/** Kotlin's hex parsing helpers (kotlin.text HexExtensions). */
public final class HexParsing {

    private HexParsing() {
    }

    /** The byte written by the two hex digits at index. */
    public static byte parseByteAt(int index, String text) {
        return (byte) ((digitAt(index, text) << 4) | digitAt(index + 1, text));
    }

    private static int digitAt(int index, String text) {
        int digit = Character.digit(text.charAt(index), 16);
        if (digit < 0) {
            throw new NumberFormatException("Expected a hexadecimal digit at index " + index + ", but was " + text.charAt(index));
        }
        return digit;
    }

    /** How many whole elements of charsPerElement chars, separated by separatorLength chars, fit in chars. */
    public static long elementCount(long chars, long charsPerElement, int separatorLength) {
        if (chars <= 0L || charsPerElement <= 0L) {
            return 0L;
        }
        return (chars + separatorLength) / (charsPerElement + separatorLength);
    }
}
