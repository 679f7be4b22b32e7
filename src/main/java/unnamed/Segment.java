package unnamed;

import java.io.InputStream;

/** An OCTET STRING met in a stream: its octets, read in order (a constructed one's pieces joined). */
public final class Segment extends StreamObject {

    public Segment(int tag, InputStream contents) {
        super(tag, contents);
    }

    public InputStream openStream() {
        return contents;
    }
}
