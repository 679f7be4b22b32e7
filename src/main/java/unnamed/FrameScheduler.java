// Frame callback queues per FrameCallbackType, run in type order on the next Choreographer frame (ReactChoreographer).
package unnamed;

import android.view.Choreographer;

import java.util.ArrayDeque;

public final class FrameScheduler {
    /** Set by initialize(); null until then. */
    public static FrameScheduler instance;

    /**
     * One queue per FrameCallbackType, indexed by ordinal, so dispatch walks them in the enum's
     * declared order.
     */
    private final ArrayDeque<Choreographer.FrameCallback>[] queues;
    /**
     * True from posting dispatcher until dispatch ends, so many posts in one frame ask
     * Choreographer for just one callback.
     */
    private boolean frameRequested;
    /**
     * One stored reference, posted on every request.
     */
    private final Choreographer.FrameCallback dispatcher = this::dispatch;

    @SuppressWarnings("unchecked")
    private FrameScheduler() {
        queues = new ArrayDeque[FrameCallbackType.values().length];
        for (int i = 0; i < queues.length; i++) {
            queues[i] = new ArrayDeque<>();
        }
    }

    /** Creates the instance once; must run on the main thread. */
    public static synchronized void initialize() {
        if (instance == null) {
            instance = new FrameScheduler();
        }
    }

    public synchronized void postFrameCallback(FrameCallbackType type, Choreographer.FrameCallback callback) {
        queues[type.ordinal()].addLast(callback);
        if (!frameRequested) {
            frameRequested = true;
            Choreographer.getInstance().postFrameCallback(dispatcher);
        }
    }

    /**
     * Each queue is copied and cleared under the lock, then its callbacks run outside it so they
     * may post more; one posted to a later type still runs this frame, one to the same or an
     * earlier type waits.
     */
    private void dispatch(long frameTimeNanos) {
        for (ArrayDeque<Choreographer.FrameCallback> queue : queues) {
            Choreographer.FrameCallback[] callbacks;
            synchronized (this) {
                callbacks = queue.toArray(new Choreographer.FrameCallback[0]);
                queue.clear();
            }
            for (Choreographer.FrameCallback callback : callbacks) {
                callback.doFrame(frameTimeNanos);
            }
        }
        // frameRequested stayed true during the run, so posts made then asked for no frame; this
        // requests one for anything still queued.
        synchronized (this) {
            frameRequested = false;
            for (ArrayDeque<Choreographer.FrameCallback> queue : queues) {
                if (!queue.isEmpty()) {
                    frameRequested = true;
                    Choreographer.getInstance().postFrameCallback(dispatcher);
                    break;
                }
            }
        }
    }
}
