// The futures of the sizes asked for, each completed with its value once known; one completed before anyone asked waits, complete, for the asker.
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

public final class ByteController extends ConcurrentHashMap<DesiredSize, CompletableFuture<Object>> {
    /** Completes the size's future with the value; a future already completed keeps its first value. */
    public void complete(DesiredSize size, Object value) {
        computeIfAbsent(size, key -> new CompletableFuture<>()).complete(value);
    }
}
