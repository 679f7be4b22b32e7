package unnamed;

/** A 16-byte identifier (a UUID's bytes, most significant first). */
public final class UuidValue {
    public final byte[] bytes;

    public UuidValue(byte[] bytes) {
        this.bytes = bytes;
    }
}
