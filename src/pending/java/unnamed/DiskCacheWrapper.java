/*
 * Wraps a DiskLruCache backed by the system file system, and offers removal by request URL plus
 * close and flush, which pass straight to the cache.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;

public final class DiskCacheWrapper implements Closeable, Flushable {
    public final DiskLruCache cache;

    public DiskCacheWrapper(File directory, long maxSize) {
        this.cache = new DiskLruCache(directory, maxSize, FileSystemDefault.SYSTEM);
    }

    /**
     * Derives the cache key from the request URL. Under the cache's monitor it initializes the
     * cache, checks that it is open and validates the key. A key with no entry is a no-op.
     */
    public final void remove(CacheRequest request) throws IOException {
        DiskLruCache diskLruCache = this.cache;
        String keyFor = ListFactory.keyFor((RequestUrl) request.url);
        synchronized (diskLruCache) {
            diskLruCache.initialize();
            diskLruCache.checkNotClosed();
            DiskLruCache.validateKey(keyFor);
            DiskCacheEntry diskCacheEntry = (DiskCacheEntry) diskLruCache.lruEntries.get(keyFor);
            if (diskCacheEntry == null) {
                return;
            }
            diskLruCache.removeEntry(diskCacheEntry);
            // When removing the entry brings the cache within its maximum size, the earlier trim
            // failure flag is cleared.
            if (diskLruCache.size <= diskLruCache.maxSize) {
                diskLruCache.mostRecentTrimFailed = false;
            }
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        this.cache.close();
    }

    @Override // java.io.Flushable
    public final void flush() {
        this.cache.flush();
    }
}
