package unnamed;

import java.io.OutputStream;
import java.util.Arrays;

/** An output stream over arrays of a memory pool, growing into bigger ones; its array goes back to the pool on close. */
public final class PooledOutputStream extends OutputStream {
    private final MemoryPool pool;
    private byte[] buf;
    private int count;

    public PooledOutputStream(MemoryPool pool, int initialCapacity) {
        this.pool = pool;
        this.buf = pool.get(initialCapacity);
    }

    private void ensure(int size) {
        Strings.check(buf != null);
        if (size > buf.length) {
            byte[] bigger = pool.get(Math.max(size, buf.length * 2));
            System.arraycopy(buf, 0, bigger, 0, count);
            pool.release(buf);
            buf = bigger;
        }
    }

    @Override
    public void write(int b) {
        ensure(count + 1);
        buf[count++] = (byte) b;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        ensure(count + len);
        System.arraycopy(b, off, buf, count, len);
        count += len;
    }

    /** The bytes written so far. */
    public PooledBuffer toBuffer() {
        Strings.check(buf != null);
        return new PooledBuffer(Arrays.copyOf(buf, count));
    }

    @Override
    public void close() {
        if (buf != null) {
            pool.release(buf);
            buf = null;
        }
    }
}
