package unnamed;

/** One element of an AttributeSequence, kept as the sequence it was read from. */
public final class Attribute extends AbstractEncodable {
    public final Asn1Sequence sequence;

    public Attribute(Asn1Sequence sequence) {
        this.sequence = sequence;
    }

    /** The argument if it already is one, null for null, else the wrapped sequence it stands for. */
    public static Attribute fromObject(Object obj) {
        if (obj instanceof Attribute) {
            return (Attribute) obj;
        }
        return obj != null ? new Attribute(Asn1Sequence.getInstance(obj)) : null;
    }

    @Override
    public Primitive toPrimitive() {
        return sequence;
    }
}
