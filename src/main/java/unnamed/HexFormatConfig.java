package unnamed;

/** Kotlin's HexFormat as the hex key decoding reads it: its byte format. */
public final class HexFormatConfig {
    /** Kotlin's HexFormat.Default: plain pairs of digits, no separators, prefixes or suffixes. */
    public static final HexFormatConfig defaultFormat = new HexFormatConfig(new ByteFormatConfig(true, true, true));

    public final ByteFormatConfig bytes;

    public HexFormatConfig(ByteFormatConfig bytes) {
        this.bytes = bytes;
    }
}
