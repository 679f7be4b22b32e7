package unnamed;

/** A SEQUENCE in definite-length form. */
public final class DlSequence extends Asn1Sequence {

    public DlSequence(Encodable[] elements) {
        super(elements);
    }
}
