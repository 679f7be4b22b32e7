package unnamed;

import java.io.InputStream;

/** A BER object met in a stream: its contents, not yet read. */
public class StreamObject {
    public final InputStream contents;

    public StreamObject(InputStream contents) {
        this.contents = contents;
    }
}
