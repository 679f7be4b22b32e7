package unnamed;

import java.util.Arrays;

/**
 * An ASN.1 SEQUENCE (universal tag 16, constructed): its elements in order. The subclasses say
 * which encoding it came from or is meant for (BER, DL, DER).
 */
public abstract class Asn1Sequence extends Primitive {
    public final Encodable[] elements;
    /** The length of the encoded contents once computed, -1 before. */
    public int cachedLength = -1;

    protected Asn1Sequence(Encodable[] elements) {
        this.elements = elements;
    }

    /** The sequence itself, or the primitive form of an encodable that is a sequence; null for null. */
    public static Asn1Sequence getInstance(Object obj) {
        if (obj == null || obj instanceof Asn1Sequence) {
            return (Asn1Sequence) obj;
        }
        if (obj instanceof Encodable) {
            Primitive primitive = ((Encodable) obj).toPrimitive();
            if (primitive instanceof Asn1Sequence) {
                return (Asn1Sequence) primitive;
            }
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
    }

    public int size() {
        return elements.length;
    }

    public Encodable get(int index) {
        return elements[index];
    }

    /** The same elements as a DER sequence (itself if it already is one). */
    public DerSequence toDerObject() {
        return this instanceof DerSequence ? (DerSequence) this : new DerSequence(elements);
    }

    /** The elements' encodings, each with its identifier and length octets. */
    protected byte[] contents() {
        Asn1OutputWriter inner = new Asn1OutputWriter();
        for (Encodable element : elements) {
            element.toPrimitive().encode(inner, true);
        }
        return inner.out.toByteArray();
    }

    protected int contentsLength() {
        if (cachedLength < 0) {
            int length = 0;
            for (Encodable element : elements) {
                length += element.toPrimitive().encodedLength(true);
            }
            cachedLength = length;
        }
        return cachedLength;
    }

    @Override
    public void encode(Asn1OutputWriter out, boolean withTag) {
        out.writeEncoded(0x30, withTag, contents());
    }

    @Override
    public int encodedLength(boolean withTag) {
        return Asn1OutputWriter.lengthOf(contentsLength(), withTag);
    }

    @Override
    public final boolean isConstructed() {
        return true;
    }

    @Override
    public final boolean asn1Equals(Primitive other) {
        if (!(other instanceof Asn1Sequence)) {
            return false;
        }
        Asn1Sequence that = (Asn1Sequence) other;
        if (that.size() != size()) {
            return false;
        }
        for (int i = 0; i < elements.length; i++) {
            if (!elements[i].toPrimitive().equals(that.elements[i].toPrimitive())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = size();
        for (Encodable element : elements) {
            hash = hash * 257 ^ element.toPrimitive().hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        return Arrays.toString(elements);
    }
}
