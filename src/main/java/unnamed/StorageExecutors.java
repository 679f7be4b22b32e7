// Fresco's executor supplier as the disk caches use it: the executor for local storage reads and writes.
package unnamed;

import java.util.concurrent.ExecutorService;

public final class StorageExecutors {
    public final ExecutorService executor;

    public StorageExecutors(ExecutorService executor) {
        this.executor = executor;
    }
}
