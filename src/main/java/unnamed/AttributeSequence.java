/*
 * Converts an ASN.1 sequence into an array of Attribute items and back again. fromObject takes an
 * existing instance, anything Asn1Sequence.getInstance accepts, or null, and records whether the
 * source was a BerSequence. toPrimitive later reads that flag to choose which sequence class it
 * builds from the same items.
 */
package unnamed;

public final class AttributeSequence extends AbstractEncodable {
    public Attribute[] items;
    public boolean isSequence;

    /**
     * Returns the argument itself when it is already an AttributeSequence, and null for null. Any
     * other object must be accepted by Asn1Sequence.getInstance.
     */
    public static AttributeSequence fromObject(Object obj) {
        if (obj instanceof AttributeSequence) {
            return (AttributeSequence) obj;
        }
        if (obj != null) {
            Asn1Sequence instance = Asn1Sequence.getInstance(obj);
            AttributeSequence of = new AttributeSequence();
            of.isSequence = true;
            of.items = new Attribute[instance.size()];
            int i = 0;
            while (true) {
                Attribute[] attributeArr = of.items;
                if (i == attributeArr.length) {
                    break;
                }
                // Elements are converted one by one in index order, so items keeps the order of
                // the source sequence.
                attributeArr[i] = Attribute.fromObject(instance.get(i));
                i++;
            }
            // Records whether the source was a BerSequence; toPrimitive picks its encoding
            // from this.
            of.isSequence = instance instanceof BerSequence;
            return of;
        }
        return null;
    }

    @Override
    public final Primitive toPrimitive() {
        // True gives a BerSequence. Otherwise a DlSequence is returned with
        // length -1.
        if (this.isSequence) {
            return new BerSequence(this.items);
        }
        DlSequence indefiniteSequenceEncoder = new DlSequence(this.items);
        indefiniteSequenceEncoder.cachedLength = -1;
        return indefiniteSequenceEncoder;
    }
}
