/*
 * Contract for a key-addressed cache on disk: insert hands back a CacheWriter for a key, lookups
 * and removals go by key with a CacheContext or by CacheEntry, and clearAll, purge and getEntries
 * act on the whole cache.
 */
package unnamed;

import java.io.IOException;
import java.util.Collection;

public interface DiskCache {
    CacheWriter insert(String key, Object obj) throws IOException;
    CachedResource getResource(String key, CacheContext context) throws StorageException;
    long remove(String key) throws StorageException;
    Collection getEntries() throws StorageException;

    void clearAll();
    void purge() throws StorageException;
    boolean isExternal();
    long removeEntry(CacheEntry entry) throws StorageException;
    boolean contains(String key, CacheContext context) throws StorageException;
}
