/*
 * Encodes, measures and compares one ASN.1 value under a context, application or private tag.
 * encode and encodedLength branch alike on explicit: the explicit form puts the inner value's full
 * encoding, tag included, as contents under this object's identifier through writeEncoded, while
 * the implicit form writes only the identifier byte and then the inner value's encoding without
 * its own tag.
 */
package unnamed;

/**
 * An ASN.1 tagged value: a tag of a class (0x80 context-specific, 0x40 application, 0xC0
 * private) and number below 31 around an inner value. Explicit tagging wraps the inner value's
 * whole encoding; implicit tagging puts the tag in place of the inner value's own.
 */
public final class TaggedObject extends Primitive {
    public final int tagClass;
    public final int tagNumber;
    public final boolean explicit;
    public final Encodable obj;

    public TaggedObject(boolean explicit, int tagClass, int tagNumber, Encodable obj) {
        this.explicit = explicit;
        this.tagClass = tagClass;
        this.tagNumber = tagNumber;
        this.obj = obj;
    }

    public boolean isExplicit() {
        return explicit;
    }

    public Encodable getObject() {
        return obj;
    }

    private int identifier() {
        // Class, constructed bit 0x20 and number share one byte, so only numbers below 31 fit;
        // context class 0x80, constructed, number 1 gives 0xA1.
        return tagClass | (isConstructed() ? 0x20 : 0) | tagNumber;
    }

    @Override
    public boolean asn1Equals(Primitive other) {
        if (!(other instanceof TaggedObject)) {
            return false;
        }
        TaggedObject that = (TaggedObject) other;
        // Inner values are compared by their primitive forms, so wrappers around distinct but
        // equal-encoding objects are equal.
        return tagClass == that.tagClass && tagNumber == that.tagNumber && explicit == that.explicit
                && obj.toPrimitive().equals(that.obj.toPrimitive());
    }

    @Override
    public void encode(Asn1OutputWriter out, boolean withTag) {
        Primitive inner = obj.toPrimitive();
        if (explicit) {
            Asn1OutputWriter contents = new Asn1OutputWriter();
            inner.encode(contents, true);
            out.writeEncoded(identifier(), withTag, contents.out.toByteArray());
        } else {
            if (withTag) {
                out.out.write(identifier());
            }
            inner.encode(out, false);
        }
    }

    @Override
    public boolean isConstructed() {
        // Explicit contents are a whole encoding and so always constructed; an implicit tag takes
        // the inner value's form.
        return explicit || obj.toPrimitive().isConstructed();
    }

    @Override
    public int encodedLength(boolean withTag) {
        Primitive inner = obj.toPrimitive();
        if (explicit) {
            return Asn1OutputWriter.lengthOf(inner.encodedLength(true), withTag);
        }
        // The implicit size is one identifier byte plus the inner encoding without its tag.
        return (withTag ? 1 : 0) + inner.encodedLength(false);
    }

    @Override
    public int hashCode() {
        return (tagClass * 31 + tagNumber) * 31 + (explicit ? 1 : 0) ^ obj.toPrimitive().hashCode();
    }

    @Override
    public String toString() {
        return "[" + tagNumber + "]" + obj;
    }
}
