/*
 * Mutable per-file record, identified by an owner id and a key string, with flags, counters and
 * timing fields for work on that file. The fields are volatile or atomic, so writes from one
 * thread are seen by others, and the reference count starts at zero.
 */
package unnamed;

import com.hierynomus.smbj.share.Directory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ResourceHolder {
    public final UuidValue owner;
    public final String key;
    public volatile boolean cancelled;
    public volatile boolean paused;
    public volatile SmbDialect header;
    public volatile Directory directory;
    public volatile int retryCount;
    public volatile long timestamp;
    public volatile ResourceState state;
    public volatile long startTime;
    public final AtomicInteger refCount = new AtomicInteger(0);
    public final ResourceLock lock = new ResourceLock();

    public ResourceHolder(UuidValue folderId, String filePath) {
        this.owner = folderId;
        this.key = filePath;
    }
}
