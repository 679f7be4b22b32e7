package unnamed;

import java.io.InputStream;

/** An OCTET STRING met in a stream: its octets, read in order (a constructed one's pieces joined). */
public final class Segment extends StreamObject {

    public Segment(InputStream contents) {
        super(contents);
    }

    public InputStream openStream() {
        return contents;
    }
}
