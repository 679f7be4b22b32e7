// Stand-in for reanimated's MainThreadCommandQueue (host runtime): commands queued from any thread, run together on the main thread by a().
package com.swmansion.reanimated.css;

import java.util.ArrayList;
import java.util.List;

public class MainThreadCommandQueue {
    private final List<Runnable> commands = new ArrayList<>();

    public void add(Runnable command) {
        synchronized (commands) {
            commands.add(command);
        }
    }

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
