package unnamed;

import android.os.SystemClock;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A DelayedDispatcher's two tasks. Kind 1, run when the delay is over, hands kind 0 to the
 * dispatcher's executor. Kind 0 takes the pending image and flags, runs the job on them when they
 * may be dispatched, closes the image, and lets the dispatcher decide whether to run again.
 */
public final class ScheduledRunnable implements Runnable {
    /** The one scheduler that delays kind-1 tasks of all dispatchers; made on first use. */
    public static ScheduledExecutorService scheduledExecutor;

    public final DelayedDispatcher dispatcher;
    public final int kind;

    public ScheduledRunnable(DelayedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        DelayedDispatcher dispatcher = this.dispatcher;
        if (kind != 0) {
            dispatcher.executor.execute(dispatcher.immediateTask);
            return;
        }
        long nowMs = SystemClock.uptimeMillis();
        EncodedImage image;
        int flags;
        synchronized (dispatcher) {
            image = dispatcher.pendingEvent;
            flags = dispatcher.pendingFlags;
            dispatcher.pendingEvent = null;
            dispatcher.pendingFlags = 0;
            dispatcher.state = 3;
            dispatcher.lastScheduledTime = nowMs;
        }
        try {
            if (DelayedDispatcher.canDispatch(image, flags)) {
                dispatcher.callback.transcodeImage(image, flags);
            }
        } finally {
            EncodedImage.closeSafely(image);
            dispatcher.requestFlush();
        }
    }
}
