package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The character sets the code decodes text with (Kotlin's Charsets). */
public final class TextCharsets {

    public static final Charset latin1 = StandardCharsets.ISO_8859_1;

    public static final Charset utf8 = StandardCharsets.UTF_8;

    public static final Charset utf16 = StandardCharsets.UTF_16;

    private TextCharsets() {
    }
}
