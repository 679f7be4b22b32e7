package unnamed;

/** A binary message as received: its bytes and how many of them it holds. */
public final class BinaryMessage {
    public final byte[] data;
    public final int length;

    public BinaryMessage(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
