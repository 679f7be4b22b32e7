package unnamed;

import java.io.InputStream;

/** A BER object met in a stream: its identifier octet and its contents, not yet read. */
public class StreamObject {
    public final int tag;
    public final InputStream contents;

    public StreamObject(int tag, InputStream contents) {
        this.tag = tag;
        this.contents = contents;
    }
}
