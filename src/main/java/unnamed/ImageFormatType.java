/*
 * Classifies encoded bytes by their leading signature, testing the formats in a fixed order and
 * falling back to UNKNOWN when none matches.
 */
package unnamed;

/** An encoded image's format (Fresco's ImageFormat), told by its first bytes. */
public enum ImageFormatType {
    JPEG, PNG, GIF, WEBP, BMP, HEIF, UNKNOWN;

    /**
     * Only the first size bytes count, and each test checks that size covers every index it reads,
     * so a short buffer gives UNKNOWN.
     */
    public static ImageFormatType detect(byte[] b, int size) {
        if (size >= 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 && (b[2] & 0xFF) == 0xFF) {
            return JPEG;
        }
        if (size >= 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return PNG;
        }
        if (size >= 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return GIF;
        }
        if (size >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return WEBP;
        }
        if (size >= 2 && b[0] == 'B' && b[1] == 'M') {
            return BMP;
        }
        if (size >= 12 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p' && (b[8] == 'h' || b[8] == 'm')) {
            return HEIF;
        }
        return UNKNOWN;
    }
}
