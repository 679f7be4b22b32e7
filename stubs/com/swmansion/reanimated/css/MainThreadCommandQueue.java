// Stand-in for reanimated's MainThreadCommandQueue (host runtime): the commands queued for the main thread (none on the JVM, where no animation queues one), run together by a().
package com.swmansion.reanimated.css;

import java.util.ArrayList;
import java.util.List;

public class MainThreadCommandQueue {
    private final List<Runnable> commands = new ArrayList<>();

    /** Runs and removes every queued command, in order. */
    public static void a(MainThreadCommandQueue queue) {
        List<Runnable> batch;
        synchronized (queue.commands) {
            batch = new ArrayList<>(queue.commands);
            queue.commands.clear();
        }
        for (Runnable command : batch) {
            command.run();
        }
    }
}
