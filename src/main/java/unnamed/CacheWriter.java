package unnamed;

/** Fresco's disk storage inserter: a resource being written under a key, until committed or cleaned up. */
public interface CacheWriter {
}
