package unnamed;

import android.content.Context;

/** Fresco's DiskCacheConfig.Builder, what ImageCacheConfig is made from: a context, or a factory of the cache's base directory, and the memory-cache parameters. */
public final class CacheConfigBuilder {
    public Object context;
    public Object diskCacheFactory;
    public Object memoryCacheParams;

    public CacheConfigBuilder(Context context) {
        this.context = context;
    }
}
