// Fresco's PoolFactory as the disk caches use it: a byte-buffer factory per memory chunk type, and the stream copier.
package unnamed;

import java.util.List;

public final class Config {
    /** A kotlin.Lazy of the StreamCopier. */
    public final Object copier;
    private final List<Object> bufferFactories;

    public Config(List<Object> bufferFactories, kotlin.Lazy copier) {
        this.bufferFactories = bufferFactories;
        this.copier = copier;
    }

    /** The byte-buffer factory of the memory chunk type (its index). */
    public Object get(int memoryChunkType) {
        return bufferFactories.get(memoryChunkType);
    }
}
