package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executor shared by the audio tracks being released, counted so the last release shuts it down. */
public final class PlayerRegistry {
    public static final Object lock = new Object();
    public static int refCount;
    public static ExecutorService executor;

    private PlayerRegistry() {
    }

    /** Takes a reference to the shared executor, creating it for the first track. */
    public static ExecutorService acquire() {
        synchronized (lock) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            refCount++;
            return executor;
        }
    }
}
