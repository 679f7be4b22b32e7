/*
 * Copies an input stream to an output stream through a buffer borrowed from a BufferPool, reading
 * chunks of up to 16384 bytes until the end of the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier {
    public final BufferPool bufferPool;
    public final int size;

    public StreamCopier(BufferPool bufferPool) {
        Checks.checkArgument(true);
        this.size = 16384;
        this.bufferPool = bufferPool;
    }

    public final void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        BufferPool bufferPool = this.bufferPool;
        int size = this.size;
        byte[] bArr = (byte[]) bufferPool.get(size);
        // The buffer goes back to the pool in finally, even when a read or write throws. Neither
        // stream is flushed or closed here.
        try {
            while (true) {
                int read = inputStream.read(bArr, 0, size);
                if (read == -1) {
                    return;
                }
                outputStream.write(bArr, 0, read);
            }
        } finally {
            bufferPool.release(bArr);
        }
    }
}
