package unnamed;

/**
 * The fields of a 32-byte hash-tree address: layer, tree, type and keyAndMask, which BasePayload
 * writes, and the three values of bytes 16 to 27 that HeaderedPayload writes.
 */
public final class PayloadHeader {
    public final int layer;
    public final long tree;
    public final int type;
    public final int keyAndMask;
    public final int majorVersion;
    public final int minorVersion;
    public final int patchVersion;

    public PayloadHeader(int layer, long tree, int type, int keyAndMask, int majorVersion, int minorVersion, int patchVersion) {
        this.layer = layer;
        this.tree = tree;
        this.type = type;
        this.keyAndMask = keyAndMask;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.patchVersion = patchVersion;
    }
}
