// Stand-in for React Native's SimpleSettableFuture (host runtime): a value set once.
package com.facebook.react.common.futures;

import java.util.concurrent.CountDownLatch;

public class SimpleSettableFuture<T> {
    private final CountDownLatch latch = new CountDownLatch(1);
    private T result;

    public void set(T result) {
        if (latch.getCount() == 0) {
            throw new IllegalStateException("Result has already been set!");
        }
        this.result = result;
        latch.countDown();
    }
}
