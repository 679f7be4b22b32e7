package unnamed;

/** One ID3v2 frame: its id ("TXXX", "APIC"...) and its body. */
public final class Id3Frame {
    public final String id;
    public final byte[] data;

    public Id3Frame(String id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
