package unnamed;

/** A SEQUENCE in DER: definite length. */
public final class DerSequence extends Asn1Sequence {

    public DerSequence(EncodableVector vector) {
        super(vector.toArray());
    }

    public DerSequence(Encodable[] elements) {
        super(elements);
    }
}
