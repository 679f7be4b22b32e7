package unnamed;

import java.io.IOException;

/** An EXTERNAL read from an ASN.1 reader: its elements up to the end of the reader's stream. */
public final class ParsedSequence extends ExternalValue {

    /** form: the compiler's tag for this constructor among merged ones (1). */
    public ParsedSequence(ByteStream in, int form) throws IOException {
        this(ByteStream.external(in.readVector()));
    }

    private ParsedSequence(ExternalValue value) {
        super(value.direct, value.indirect, value.dataValue, value.encoding, value.data);
    }
}
