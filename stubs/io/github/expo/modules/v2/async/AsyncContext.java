// Stand-in for the Expo modules v2 runtime's async context (host runtime): what a module emits on it goes out to JavaScript, here to the sink the host gives it, by event name.
package io.github.expo.modules.v2.async;

import java.util.function.BiConsumer;

public class AsyncContext {
    private final BiConsumer<String, Object> sink;

    public AsyncContext(BiConsumer<String, Object> sink) {
        this.sink = sink;
    }

    /** Hands the payload of the named event to JavaScript. */
    public void send(String name, Object payload) {
        sink.accept(name, payload);
    }
}
