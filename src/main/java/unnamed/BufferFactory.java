package unnamed;

/** Fresco's pooled byte buffer factory: the memory pool that its output streams write into. */
public final class BufferFactory {
    public final Object pool;

    public BufferFactory(MemoryPool pool) {
        this.pool = pool;
    }
}
