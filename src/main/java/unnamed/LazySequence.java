package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/** A SET read from its contents, kept in BER: its elements in the order kept, indefinite length. */
public final class LazySequence extends Asn1Set {

    /** sort: put the elements in DER order (by their encodings) rather than as read. */
    public LazySequence(DefiniteStream contents, boolean sort) throws IOException {
        super(ordered(new ByteStream(contents).readVector(), sort));
    }

    static Encodable[] ordered(Encodable[] items, boolean sort) {
        if (sort) {
            Arrays.sort(items, Comparator.comparing(LazySequence::encoding, Arrays::compareUnsigned));
        }
        return items;
    }

    static byte[] encoding(Encodable item) {
        Asn1OutputWriter one = new Asn1OutputWriter();
        item.toPrimitive().encode(one, true);
        return one.out.toByteArray();
    }

    /** The elements' encodings in the order kept. */
    static byte[] contents(Encodable[] items) {
        Asn1OutputWriter inner = new Asn1OutputWriter();
        for (Encodable item : items) {
            item.toPrimitive().encode(inner, true);
        }
        return inner.out.toByteArray();
    }

    @Override
    public void encode(Asn1OutputWriter out, boolean withTag) {
        out.writeIndefinite(0x31, withTag, contents(values));
    }

    @Override
    public int encodedLength(boolean withTag) {
        return (withTag ? 1 : 0) + 1 + contents(values).length + 2;
    }
}
