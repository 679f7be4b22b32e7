package unnamed;

/** An X.500 relative distinguished name: a SET of attributes (more than one when multi-valued). */
public final class Rdn extends AbstractEncodable {
    public Asn1Set attributes;

    public AttributeTypeAndValue[] getTypesAndValues() {
        AttributeTypeAndValue[] all = new AttributeTypeAndValue[attributes.values.length];
        for (int i = 0; i < all.length; i++) {
            all[i] = AttributeTypeAndValue.getInstance(attributes.values[i]);
        }
        return all;
    }

    /** The first attribute, null when the set is empty. */
    public AttributeTypeAndValue getFirstTypeAndValue() {
        return attributes.values.length == 0 ? null : AttributeTypeAndValue.getInstance(attributes.values[0]);
    }

    @Override
    public Primitive toPrimitive() {
        return attributes;
    }
}
