package unnamed;

import java.io.Closeable;

/** The bytes written to a pooled output stream, handed on as an encoded image's contents. */
public final class PooledBuffer implements Closeable {
    private byte[] bytes;

    public PooledBuffer(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The bytes; IllegalStateException once closed. */
    public synchronized byte[] bytes() {
        Strings.check(bytes != null);
        return bytes;
    }

    @Override
    public synchronized void close() {
        bytes = null;
    }
}
