package unnamed;

/** Fresco's disk storage inserter: a resource being written under a key, until committed or cleaned up. */
public interface CacheWriter {
    /** Cleans up: drops what was written unless it was committed. */
    void close();
}
