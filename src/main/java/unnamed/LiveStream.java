// Bytes made while they are sent (a renderer's audio), of no known length: written to one client until they end.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface LiveStream {
    void writeTo(OutputStream out) throws IOException;
}
