package unnamed;

/**
 * An ASN.1 value in its primitive form: compares by content and knows its encoding and the
 * encoding's length, with or without the identifier and length octets.
 */
public abstract class Primitive implements Encodable {

    public abstract boolean asn1Equals(Primitive other);

    public abstract void encode(Asn1OutputWriter out, boolean withTag);

    public abstract boolean isConstructed();

    public abstract int encodedLength(boolean withTag);

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof Primitive && asn1Equals((Primitive) other);
    }

    @Override
    public abstract int hashCode();

    /** A primitive is its own primitive form. */
    @Override
    public Primitive toPrimitive() {
        return this;
    }
}
