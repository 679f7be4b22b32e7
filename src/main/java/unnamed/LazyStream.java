package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A SET read from its contents, kept in DL form: its elements in the order kept, definite length.
 * limit is the contents' length once computed, -1 before.
 */
public final class LazyStream extends Asn1Set {
    public int limit = -1;

    /** sort: put the elements in DER order (by their encodings) rather than as read. */
    public LazyStream(InputStream contents, boolean sort) throws IOException {
        super(LazySequence.ordered(new ByteStream(contents).readVector(), sort));
    }

    private int contentsLength() {
        if (limit < 0) {
            limit = LazySequence.contents(values).length;
        }
        return limit;
    }

    @Override
    public void encode(Asn1OutputWriter out, boolean withTag) {
        out.writeEncoded(0x31, withTag, LazySequence.contents(values));
    }

    @Override
    public int encodedLength(boolean withTag) {
        return Asn1OutputWriter.lengthOf(contentsLength(), withTag);
    }
}
