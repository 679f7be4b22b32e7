/*
 * Decodes a stream of ASN.1 encodings into value objects. readObject reads the identifier octet,
 * any high-tag-number octets and the length. A constructed object is read by a nested ByteStream,
 * whose readVector collects its elements until readObject returns null, and buildConstructed then
 * combines them. A primitive object reads its content bytes, and buildPrimitive chooses a value
 * type by tag number. external and oidText turn element lists and contents into EXTERNAL values
 * and dotted identifier text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads ASN.1 objects (BER, so DER too) one after another from a stream into the project's
 * values. limit is the greatest length an object may claim (the bytes a definite stream has
 * left), negative for none.
 */
public final class ByteStream {
    public final InputStream in;
    public int limit;

    public ByteStream(InputStream in) {
        this.in = in;
        // Only a DefiniteStream knows how many bytes remain; any other stream gets -1, which turns
        // the length check off.
        this.limit = in instanceof DefiniteStream ? ((DefiniteStream) in).remaining : -1;
    }

    /** Every object up to the end of the stream (or of an indefinite length's contents). */
    public Encodable[] readVector() throws IOException {
        ArrayList<Encodable> items = new ArrayList<>();
        // The loop ends when readObject returns null, which is how the contents of an
        // indefinite-length object end.
        for (Primitive item = readObject(); item != null; item = readObject()) {
            items.add(item);
        }
        return items.toArray(new Encodable[0]);
    }

    /** The next object; null at the end of the stream or at end-of-contents octets (00 00). */
    public Primitive readObject() throws IOException {
        int tag = in.read();
        if (tag < 0) {
            return null;
        }
        // Tag number 0x1f means the number follows in base-128 octets, each with its high bit set
        // except the last; 0x1f 0x81 0x01 gives (1 << 7) | 1 = 129.
        int tagNumber = tag & 0x1f;
        if (tagNumber == 0x1f) {
            tagNumber = 0;
            int b;
            do {
                b = readByte();
                tagNumber = tagNumber << 7 | b & 0x7f;
            } while ((b & 0x80) != 0);
        }
        int length = readLength();
        // Only a whole identifier octet of 0 with length 0 counts as end-of-contents; it returns
        // null so that the enclosing readVector stops.
        if (tag == 0) {
            if (length != 0) {
                throw new IOException("malformed end-of-contents marker");
            }
            return null;
        }
        // An indefinite length is -1, so it never exceeds the limit.
        if (limit >= 0 && length > limit) {
            throw new IOException("corrupted stream - out of bounds length found: " + length + " >= " + limit);
        }
        boolean constructed = (tag & 0x20) != 0;
        if (length < 0 && !constructed) {
            throw new IOException("indefinite-length primitive encoding encountered");
        }
        try {
            if (constructed) {
                // A definite length confines the inner reader to exactly length bytes; an
                // indefinite one shares the stream and inherits this limit, ending at its
                // end-of-contents octets.
                ByteStream inner = new ByteStream(length < 0 ? in : new DefiniteStream(in, length));
                if (length < 0) {
                    inner.limit = limit;
                }
                // Masking with 0xc0 keeps only the class bits, so 0 means universal and anything
                // else means tagged.
                return buildConstructed(tag & 0xc0, tagNumber, length < 0, inner.readVector());
            }
            return buildPrimitive(tag & 0xc0, tagNumber, new DefiniteStream(in, length).toByteArray());
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            // Failures while building values are reported as a parse failure rather than escaping
            // as runtime exceptions.
            throw new ParseFailure("corrupted stream detected", e, 0);
        }
    }

    private static Primitive buildConstructed(int tagClass, int tagNumber, boolean indefinite, Encodable[] items) throws IOException {
        // Any class other than universal gives a tagged object.
        if (tagClass != 0) {
            // One object inside is an explicit tag; more make an implicitly tagged sequence.
            return items.length == 1 ? new TaggedObject(true, tagClass, tagNumber, items[0])
                    : new TaggedObject(false, tagClass, tagNumber, new DlSequence(items));
        }
        switch (tagNumber) {
            case 16:
                // Tag 16 is a sequence, 17 a set, 8 an EXTERNAL and 4 an octet string split into
                // pieces.
                return indefinite ? new BerSequence(items) : new DlSequence(items);
            case 17:
                return new Asn1Set(items);
            case 8:
                return external(items);
            case 4: {
                // A constructed octet string: its pieces joined.
                ByteArrayOutputStream joined = new ByteArrayOutputStream();
                for (Encodable item : items) {
                    // Each piece is read as an octet string, and its bytes are appended in order.
                    byte[] piece = ((OctetString) item).value;
                    joined.write(piece, 0, piece.length);
                }
                return new OctetString(joined.toByteArray());
            }
            default:
                // The message shows the identifier octet with the constructed bit 0x20 set.
                throw new IOException("unknown BER object encountered: 0x" + Integer.toHexString(0x20 | tagNumber));
        }
    }

    private static Primitive buildPrimitive(int tagClass, int tagNumber, byte[] value) throws IOException {
        if (tagClass != 0) {
            // The raw contents of a tagged primitive are kept as an octet string, since their type
            // isn't known.
            return new TaggedObject(false, tagClass, tagNumber, new OctetString(value));
        }
        switch (tagNumber) {
            case 1: return new BooleanValue(value);
            case 2: return new IntegerValue(value);
            case 3: return new DerBitString(value);
            case 4: return new OctetString(value);
            case 5: return new NullValue();
            case 6: return new ObjectIdentifier(oidText(value));
            case 7: return new ObjectDescriptor(new GraphicString(value));
            case 10: return new DerEnumerated(value);
            case 12: return new UTF8String(value);
            case 13: return new RelativeOid(value);
            case 18: return new NumericString(value);
            case 19: return new PrintableText(value);
            case 20: return new T61String(value);
            case 21: return new VideotexString(value);
            case 22: return new IA5String(value);
            case 23: return new UTCTime(value);
            case 24: return new GeneralizedTime(value);
            case 25: return new GraphicString(value);
            case 26: return new VisibleString(value);
            case 30: return new BMPString(value);
            default:
                throw new IOException("unknown tag " + tagNumber + " encountered");
        }
    }

    /**
     * An EXTERNAL from its elements: an optional object identifier (direct reference), integer
     * (indirect reference) and data value descriptor, then the data under context tag [encoding]:
     * 0 any ASN.1 value (explicit), 1 octet-aligned (octets), 2 arbitrary (bits).
     */
    public static ExternalValue external(Encodable[] items) {
        int offset = 0;
        // offset moves past each optional element that is present, so item is always the element
        // at offset.
        Primitive item = elementAt(items, offset);
        ObjectIdentifier direct = null;
        IntegerValue indirect = null;
        Primitive descriptor = null;
        if (item instanceof ObjectIdentifier) {
            direct = (ObjectIdentifier) item;
            item = elementAt(items, ++offset);
        }
        if (item instanceof IntegerValue) {
            indirect = (IntegerValue) item;
            item = elementAt(items, ++offset);
        }
        // Any untagged element in this position is taken as the descriptor.
        if (!(item instanceof TaggedObject)) {
            descriptor = item;
            item = elementAt(items, ++offset);
        }
        // The tagged data must be the last element: an OID, an integer and a tagged value give
        // offset 2 and a length of 3.
        if (items.length != offset + 1) {
            throw new IllegalArgumentException("input sequence too large");
        }
        if (!(item instanceof TaggedObject)) {
            throw new IllegalArgumentException("No tagged object found in sequence. Structure doesn't seem to be of type External");
        }
        TaggedObject tagged = (TaggedObject) item;
        Primitive inner = tagged.getObject().toPrimitive();
        switch (tagged.tagNumber) {
            case 0:
                return new ExternalValue(direct, indirect, descriptor, 0, inner);
            case 1:
                // Encodings 1 and 2 both read the inner object as an octet string; encoding 2
                // rebuilds its bytes as a bit string.
                return new ExternalValue(direct, indirect, descriptor, 1, new OctetString(((OctetString) inner).value));
            case 2:
                return new ExternalValue(direct, indirect, descriptor, 2, new DerBitString(((OctetString) inner).value));
            default:
                throw new IllegalArgumentException("invalid encoding value: " + tagged.tagNumber);
        }
    }

    private static Primitive elementAt(Encodable[] items, int index) {
        if (items.length <= index) {
            throw new IllegalArgumentException("too few objects in input sequence");
        }
        return items[index].toPrimitive();
    }

    /** Dotted arcs from the contents: the first octets hold 40 * first arc + second. */
    private static String oidText(byte[] octets) {
        StringBuilder text = new StringBuilder();
        long arc = 0;
        for (byte b : octets) {
            // Each octet adds seven bits to arc, and an octet with a clear high bit ends the arc.
            // The first arc is split: 0x2a gives 42, which is "1.2", and 0x86 0x48 gives (6 << 7)
            // | 0x48 = 840, making "1.2.840".
            arc = arc << 7 | b & 0x7f;
            if ((b & 0x80) == 0) {
                if (text.length() == 0) {
                    // A combined value of 80 or more always belongs to arc 2, because arcs 0 and 1
                    // allow only second arcs below 40.
                    int first = arc < 80 ? (int) (arc / 40) : 2;
                    text.append(first).append('.').append(arc - 40L * first);
                } else {
                    text.append('.').append(arc);
                }
                arc = 0;
            }
        }
        return text.toString();
    }

    private int readLength() throws IOException {
        int first = readByte();
        // Below 0x80 the octet is the length itself, and 0x80 means indefinite. Otherwise the low
        // seven bits count the length octets that follow: 0x82 0x01 0x00 gives 256.
        if (first < 0x80) {
            return first;
        }
        if (first == 0x80) {
            return -1;
        }
        int octets = first & 0x7f;
        if (octets > 4) {
            throw new IOException("DER length more than 4 bytes: " + octets);
        }
        int length = 0;
        for (int i = 0; i < octets; i++) {
            length = length << 8 | readByte();
        }
        // Four length octets starting at 0x80 or above overflow int into a negative value, which
        // is refused.
        if (length < 0) {
            throw new IOException("corrupted stream - negative length found");
        }
        return length;
    }

    private int readByte() throws IOException {
        int b = in.read();
        if (b < 0) {
            // Every call site needs a byte, so the end of the stream here means the encoding was
            // cut short.
            throw new java.io.EOFException("EOF found inside tag value.");
        }
        return b;
    }
}
