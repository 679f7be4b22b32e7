// Stand-in for reanimated's MainThreadCommandQueue (host runtime): the commands queued for the main thread, run together by a(); on the JVM no animation queues one.
package com.swmansion.reanimated.css;

public class MainThreadCommandQueue {
    /** Runs and removes every queued command, in order: there are none to run. */
    public static void a(MainThreadCommandQueue queue) {
    }
}
