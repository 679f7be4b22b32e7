// Stand-in for React Native's MessageQueueThreadImpl (host runtime): its Companion's a() is the new queue thread's body.
package com.facebook.react.bridge.queue;

import android.os.Looper;

import com.facebook.react.common.futures.SimpleSettableFuture;

public class MessageQueueThreadImpl {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** On the new thread: prepares its looper, hands it to the waiting creator, then loops. */
        public void a(SimpleSettableFuture<Looper> future) {
            Looper.prepare();
            future.set(Looper.myLooper());
            Looper.loop();
        }
    }
}
