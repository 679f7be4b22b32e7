package unnamed;

import androidx.media3.common.ParserException;

/**
 * Header of an Ogg page (RFC 3533): the "OggS" capture pattern, version 0, type flags, and the
 * segment table whose lacing values {@link SampleReader} joins into packets.
 */
public final class PageHeader {
    /** "OggS" read as a big-endian int. */
    public static final int CAPTURE_PATTERN = 0x4f676753;

    public int typeFlags;
    public int segmentCount;
    public int headerSize;
    public final int[] segmentTable = new int[255];
    private final byte[] scratch = new byte[27];

    /**
     * Moves the input to the next capture pattern before limit (-1 for none). Returns false, with
     * the input at limit or at its end, when there is none.
     */
    public boolean skipToNextPage(SeekableReader input, long limit) {
        Strings.checkArgument(input.getPosition() == input.getPeekPosition());
        while ((limit == -1 || input.getPosition() + 4 < limit) && input.peekFully(scratch, 0, 4, true)) {
            if (readInt(0) == CAPTURE_PATTERN) {
                input.resetPeekPosition();
                return true;
            }
            input.resetPeekPosition();
            input.skipFully(1);
        }
        while ((limit == -1 || input.getPosition() < limit) && input.skip(1) != -1) {
        }
        return false;
    }

    /**
     * Peeks the header at the input's position. Returns false when it is cut short or lacks the
     * capture pattern; another version returns false when quiet and throws otherwise.
     */
    public boolean populate(SeekableReader input, boolean quiet) throws ParserException {
        typeFlags = 0;
        segmentCount = 0;
        headerSize = 0;
        if (!input.peekFully(scratch, 0, 27, quiet) || readInt(0) != CAPTURE_PATTERN) {
            return false;
        }
        if (scratch[4] != 0) {
            if (quiet) {
                return false;
            }
            throw ParserException.createForUnsupportedContainerFeature("unsupported bit stream revision");
        }
        typeFlags = scratch[5] & 0xff;
        segmentCount = scratch[26] & 0xff;
        headerSize = 27 + segmentCount;
        byte[] laces = new byte[segmentCount];
        if (!input.peekFully(laces, 0, segmentCount, quiet)) {
            return false;
        }
        for (int i = 0; i < segmentCount; i++) {
            segmentTable[i] = laces[i] & 0xff;
        }
        return true;
    }

    private int readInt(int offset) {
        return (scratch[offset] & 0xff) << 24 | (scratch[offset + 1] & 0xff) << 16 | (scratch[offset + 2] & 0xff) << 8 | (scratch[offset + 3] & 0xff);
    }
}
