/*
 * Adds three version numbers to the byte form of a BasePayload: the constructor copies them from
 * the PayloadHeader, and toBytes writes them into the array the base class produced.
 */
package unnamed;

/** Payload whose three header values are written at byte offsets 16, 20 and 24. */
public final class HeaderedPayload extends BasePayload {

    public final int majorVersion;

    public final int minorVersion;

    public final int patchVersion;

    /**
     * The ints are copied at construction, so toBytes uses these values even if the header's
     * fields change later.
     */
    public HeaderedPayload(final PayloadHeader header) {
        super(header);
        this.majorVersion = header.majorVersion;
        this.minorVersion = header.minorVersion;
        this.patchVersion = header.patchVersion;
    }

    @Override
    public final byte[] toBytes() {
        final byte[] bytes = super.toBytes();
        CoroutineLauncher.writeInt(bytes, majorVersion, 16);
        CoroutineLauncher.writeInt(bytes, minorVersion, 20);
        CoroutineLauncher.writeInt(bytes, patchVersion, 24);
        return bytes;
    }
}
