package unnamed;

/** Kotlin's HexFormat.BytesHexFormat as the hex key decoding reads it. */
public final class ByteFormatConfig {
    /** No line or group separators, and no separator between bytes. */
    public final boolean noSeparators;
    /** No prefix or suffix around each byte. */
    public final boolean noByteAffixes;
    /** Separators match without regard to case. */
    public final boolean ignoreCase;

    public ByteFormatConfig(boolean noSeparators, boolean noByteAffixes, boolean ignoreCase) {
        this.noSeparators = noSeparators;
        this.noByteAffixes = noByteAffixes;
        this.ignoreCase = ignoreCase;
    }
}
