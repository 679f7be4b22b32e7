/*
 * Builds a fixed image-cache configuration from a builder. Either a disk cache factory or a
 * context is required. When only the context is given, a default factory is built from it and
 * stored back into the builder. Name, version and size limits are constants. The memory-pool
 * fields point to process-wide singletons shared by every config.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class ImageCacheConfig {
    public final String cacheName;
    public final Context context;
    public final DiskCacheFactory diskCacheFactory;
    public final NativeMemoryPool nativeMemoryPool;
    public final SystemFileSystem memoryCacheParams;
    public final PoolFactory poolFactory;
    public final long maxCacheSizeBytes;
    public final long lowDiskSpaceSizeBytes;
    public final long verySmallSizeBytes;
    public final int version;

    public ImageCacheConfig(CacheConfigBuilder builder) {
        this.context = (Context) builder.context;
        if (builder.diskCacheFactory == null && this.context == null) {
            Logger3.error("Either a non-null context or a base directory path or supplier must be provided.");
            // Throwing null raises a NullPointerException after the error is logged.
            throw null;
        } else {
            if (builder.diskCacheFactory == null && this.context != null) {
                // The new factory is written into the builder so the read just below picks it up.
                builder.diskCacheFactory = new DiskCacheFactory(1, this);
            }

            this.version = 1;
            this.cacheName = "image_cache";
            DiskCacheFactory diskCacheFactory = (DiskCacheFactory) builder.diskCacheFactory;
            Objects.requireNonNull(diskCacheFactory);
            this.diskCacheFactory = diskCacheFactory;
            // Limits are 40 MiB maximum, 10 MiB when disk space is low and 2 MiB for very small
            // devices.
            this.maxCacheSizeBytes = 41943040L;
            this.lowDiskSpaceSizeBytes = 10485760L;
            this.verySmallSizeBytes = 2097152L;
            this.memoryCacheParams = (SystemFileSystem) builder.memoryCacheParams;
        }

        PoolFactory poolFactory;
        // Lazy creation under the class lock lets concurrent constructors share one PoolFactory
        // instead of racing to make two.
        synchronized (PoolFactory.class) {
            if (PoolFactory.instance == null) {
                PoolFactory.instance = new PoolFactory(0);
            }
            poolFactory = PoolFactory.instance;
        }

        this.poolFactory = poolFactory;
        NativeMemoryPool memoryPool;
        // Same lazy singleton pattern as above, so every config holds the same NativeMemoryPool.
        synchronized (NativeMemoryPool.class) {
            if (NativeMemoryPool.instance == null) {
                NativeMemoryPool.instance = new NativeMemoryPool(0, (byte) 0);
            }
            memoryPool = NativeMemoryPool.instance;
        }

        this.nativeMemoryPool = memoryPool;
    }

}
