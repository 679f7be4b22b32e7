/*
 * Encodes an ASN.1 SET in DER order. Each element is encoded with its own identifier and length
 * octets, the encodings are sorted as unsigned bytes, and the result is joined and written under
 * identifier 0x31. Equality and hashing use the same sorted encodings, so sets holding the same
 * elements in any order are equal. getInstance also accepts an encodable whose primitive form is a
 * set.
 */
package unnamed;

import java.util.Arrays;

/** An ASN.1 SET (universal tag 17, constructed), encoded in DER order: by the elements' encodings. */
public class Asn1Set extends Primitive {
    public final Encodable[] values;

    public Asn1Set(Encodable[] values) {
        this.values = values;
    }

    /** The set itself, or the primitive form of an encodable that is a set; null for null. */
    public static Asn1Set getInstance(Object obj) {
        if (obj == null || obj instanceof Asn1Set) {
            return (Asn1Set) obj;
        }
        if (obj instanceof Encodable) {
            Primitive primitive = ((Encodable) obj).toPrimitive();
            if (primitive instanceof Asn1Set) {
                return (Asn1Set) primitive;
            }
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
    }

    private byte[][] sortedEncodings() {
        byte[][] encodings = new byte[values.length][];
        for (int i = 0; i < values.length; i++) {
            Asn1OutputWriter one = new Asn1OutputWriter();
            values[i].toPrimitive().encode(one, true);
            encodings[i] = one.out.toByteArray();
        }
        // The comparison is unsigned, so an encoding starting 0x02 sorts before one starting 0x80;
        // a signed comparison would put 0x80 first as a negative byte.
        Arrays.sort(encodings, Arrays::compareUnsigned);
        return encodings;
    }

    @Override
    public void encode(Asn1OutputWriter out, boolean withTag) {
        Asn1OutputWriter contents = new Asn1OutputWriter();
        for (byte[] encoding : sortedEncodings()) {
            contents.out.write(encoding, 0, encoding.length);
        }
        out.writeEncoded(0x31, withTag, contents.out.toByteArray());
    }

    @Override
    public int encodedLength(boolean withTag) {
        // Sorting does not change the total, so the element lengths are summed in their given
        // order.
        int length = 0;
        for (Encodable value : values) {
            length += value.toPrimitive().encodedLength(true);
        }
        return Asn1OutputWriter.lengthOf(length, withTag);
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    @Override
    public boolean asn1Equals(Primitive other) {
        // Comparing sorted encodings makes {A, B} equal {B, A}.
        return other instanceof Asn1Set && Arrays.deepEquals(sortedEncodings(), ((Asn1Set) other).sortedEncodings());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(sortedEncodings());
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}
