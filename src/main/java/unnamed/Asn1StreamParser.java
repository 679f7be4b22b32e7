package unnamed;

import com.google.common.io.ByteStreams;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads BER objects one after another from a stream without loading their contents. An octet
 * string comes as a Segment (a constructed one as the join of its pieces); the end-of-contents
 * octets 00 00 that close an indefinite length come as null; anything else as a StreamObject.
 */
public final class Asn1StreamParser {
    public final InputStream input;

    public Asn1StreamParser(InputStream input) {
        this.input = input;
    }

    /** The object whose identifier octet, tag, has just been read from input. */
    public StreamObject readObject(int tag) throws IOException {
        if ((tag & 0x1f) == 0x1f) {
            int b;
            do {
                b = readByte();
            } while ((b & 0x80) != 0);
        }
        int length = readLength();
        if (tag == 0) {
            return null;
        }
        boolean constructed = (tag & 0x20) != 0;
        // An indefinite length's contents run to their own end-of-contents, which the inner
        // parser reads from the shared stream.
        InputStream contents = length < 0 ? input : ByteStreams.limit(input, length);
        if ((tag & 0xdf) == 0x04) {
            return new Segment(constructed ? new SegmentedInputStream(new Asn1StreamParser(contents)) : contents);
        }
        return new StreamObject(contents);
    }

    /** The definite length, or -1 for the indefinite form (0x80). */
    private int readLength() throws IOException {
        int first = readByte();
        if (first < 0x80) {
            return first;
        }
        if (first == 0x80) {
            return -1;
        }
        int octets = first & 0x7f;
        int length = 0;
        for (int i = 0; i < octets; i++) {
            length = length << 8 | readByte();
        }
        return length;
    }

    private int readByte() throws IOException {
        int b = input.read();
        if (b < 0) {
            throw new EOFException("end of stream inside an identifier or length");
        }
        return b;
    }
}
