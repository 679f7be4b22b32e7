package unnamed;

import java.io.Closeable;

/**
 * The owner must close this. Reads fill the given sink, bounded by byteCount.
 */
public interface Source extends Closeable {
   long read(Buffer2 sink, long byteCount);

   Timeout timeout();
}
