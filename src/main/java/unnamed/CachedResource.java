package unnamed;

/** A resource stored in a disk cache (Fresco's BinaryResource). */
public interface CachedResource {
}
