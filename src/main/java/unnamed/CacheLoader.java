// A disk cache's loader: loads the entry of a key into a cache writer; its stats record each load.
package unnamed;

public abstract class CacheLoader {
    public final CacheStats stats;

    protected CacheLoader(CacheStats stats) {
        this.stats = stats;
    }

    public abstract void load(CacheKey key, CacheWriter writer);
}
