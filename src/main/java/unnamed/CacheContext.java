package unnamed;

/** What a disk storage lookup is told about its caller (Fresco's debug info object). */
public interface CacheContext {
}
