package unnamed;

/**
 * A 32-byte hash-tree address: layer at 0, tree at 4 (8 bytes), type at 12, keyAndMask at 28, all
 * big-endian; bytes 16 to 27 are left to the subclass.
 */
public abstract class BasePayload {
    public final int layer;
    public final long tree;
    public final int type;
    public final int keyAndMask;

    public BasePayload(PayloadHeader header) {
        this.layer = header.layer;
        this.tree = header.tree;
        this.type = header.type;
        this.keyAndMask = header.keyAndMask;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[32];
        CoroutineLauncher.writeInt(bytes, layer, 0);
        CoroutineLauncher.writeInt(bytes, (int) (tree >>> 32), 4);
        CoroutineLauncher.writeInt(bytes, (int) tree, 8);
        CoroutineLauncher.writeInt(bytes, type, 12);
        CoroutineLauncher.writeInt(bytes, keyAndMask, 28);
        return bytes;
    }
}
