/*
 * Converts between an X.500 attribute and its two-element sequence: getInstance reads the type
 * from element 0 and the value from element 1, and toPrimitive builds a DER sequence from them
 * again.
 */
package unnamed;

/** An X.500 attribute: SEQUENCE { type OBJECT IDENTIFIER, value ANY }. */
public final class AttributeTypeAndValue extends AbstractEncodable {
    public final ObjectIdentifier type;
    public final Encodable value;

    public AttributeTypeAndValue(ObjectIdentifier type, Encodable value) {
        this.type = type;
        this.value = value;
    }

    public static AttributeTypeAndValue getInstance(Object obj) {
        if (obj instanceof AttributeTypeAndValue) {
            return (AttributeTypeAndValue) obj;
        }
        Asn1Sequence seq = Asn1Sequence.getInstance(obj);
        // The first element must be an object identifier, or the cast throws ClassCastException.
        return new AttributeTypeAndValue((ObjectIdentifier) seq.get(0).toPrimitive(), seq.get(1));
    }

    @Override
    public Primitive toPrimitive() {
        return new DerSequence(new Encodable[] {type, value});
    }
}
