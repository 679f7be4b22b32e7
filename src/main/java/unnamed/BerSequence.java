package unnamed;

/** A SEQUENCE in BER's indefinite-length form: 0x80 as length, contents, then two zero octets. */
public final class BerSequence extends Asn1Sequence {

    public BerSequence(Encodable[] elements) {
        super(elements);
    }

    /** The elements read from a sequence's contents. */
    public BerSequence(DefiniteStream contents) throws java.io.IOException {
        super(new ByteStream(contents).readVector());
    }

    @Override
    public void encode(Asn1OutputWriter out, boolean withTag) {
        out.writeIndefinite(0x30, withTag, contents());
    }

    @Override
    public int encodedLength(boolean withTag) {
        return (withTag ? 1 : 0) + 1 + contentsLength() + 2;
    }
}
