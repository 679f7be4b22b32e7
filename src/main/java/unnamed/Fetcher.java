// Fresco's BufferedDiskCache: a file cache with the byte-buffer factory, stream copier, disk executors and stats tracker it works with.
package unnamed;

import java.util.concurrent.ExecutorService;

public final class Fetcher {
    public final Provider fileCache;
    public final Object bufferFactory;
    public final StreamCopier copier;
    public final ExecutorService readExecutor;
    public final ExecutorService writeExecutor;
    public final Object statsTracker;

    public Fetcher(Provider fileCache, Object bufferFactory, StreamCopier copier, ExecutorService readExecutor, ExecutorService writeExecutor, Object statsTracker) {
        this.fileCache = fileCache;
        this.bufferFactory = bufferFactory;
        this.copier = copier;
        this.readExecutor = readExecutor;
        this.writeExecutor = writeExecutor;
        this.statsTracker = statsTracker;
    }
}
