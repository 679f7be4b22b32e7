package unnamed;

import java.nio.charset.StandardCharsets;

/** Text of ASN.1 string contents. */
public final class TextCodec {

    private TextCodec() {
    }

    /** Each byte as the character of the same value (ISO 8859-1). */
    public static String toText(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
