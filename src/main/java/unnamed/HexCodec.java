/*
 * Turns hex text into bytes, throwing IllegalArgumentException on an odd length or on any non-hex
 * character. An empty string gives an empty array.
 */
package unnamed;

/** Hexadecimal text to bytes. */
public final class HexCodec {

    private HexCodec() {
    }

    /** Two hex digits per byte, high digit first. */
    public static byte[] decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit accepts both cases and returns -1 for any non-hex character.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("invalid hex digit");
            }
            // For example, "a3" gives high 10 and low 3, which makes 0xA3, stored as the byte -93.
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }
}
