package unnamed;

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
     * Moves the input to the next capture pattern. Returns false, with the input at its end, when
     * there is none.
     */
    public boolean skipToNextPage(SeekableReader input) {
        while (input.peekFully(scratch, 0, 4, true)) {
            if (readInt(0) == CAPTURE_PATTERN) {
                input.resetPeekPosition();
                return true;
            }
            input.resetPeekPosition();
            input.skipFully(1);
        }
        while (input.skip(1) != -1) {
        }
        return false;
    }

    /**
     * Peeks the header at the input's position. Returns false when it is cut short, lacks the
     * capture pattern or has a version other than 0.
     */
    public boolean populate(SeekableReader input) {
        typeFlags = 0;
        segmentCount = 0;
        headerSize = 0;
        if (!input.peekFully(scratch, 0, 27, true) || readInt(0) != CAPTURE_PATTERN || scratch[4] != 0) {
            return false;
        }
        typeFlags = scratch[5] & 0xff;
        segmentCount = scratch[26] & 0xff;
        headerSize = 27 + segmentCount;
        byte[] laces = new byte[segmentCount];
        if (!input.peekFully(laces, 0, segmentCount, true)) {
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
