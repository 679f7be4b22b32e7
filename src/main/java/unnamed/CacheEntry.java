package unnamed;

/** One entry of a disk storage, as its listing gives it (Fresco's DiskStorage.Entry). */
public interface CacheEntry {
}
