package unnamed;

/** A pool of reusable buffers: get one of at least a size, release it back when done. */
public interface BufferPool {
    Object get(int size);

    void release(Object buffer);
}
