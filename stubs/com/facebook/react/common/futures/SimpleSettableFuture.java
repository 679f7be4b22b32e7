// Stand-in for React Native's SimpleSettableFuture (host runtime): set once; nothing on the JVM waits for its value.
package com.facebook.react.common.futures;

import java.util.concurrent.atomic.AtomicBoolean;

public class SimpleSettableFuture<T> {
    private final AtomicBoolean set = new AtomicBoolean();

    public void set(T result) {
        if (!set.compareAndSet(false, true)) {
            throw new IllegalStateException("Result has already been set!");
        }
    }
}
