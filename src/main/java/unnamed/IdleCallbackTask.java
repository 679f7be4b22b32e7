/*
 * Runs idle callbacks for one frame only if its idleScheduled flag is still false and at least 1
 * ms of the 16.67 ms frame budget is left. It computes elapsed time from frameTimeNanos and reads
 * k2 while holding Y. When k2 is set, it calls callIdleCallbacks on d with the wall-clock time of
 * the frame start, then clears h2.
 */
package unnamed;

import android.os.SystemClock;

import com.facebook.react.modules.core.JavaTimerManager;

public final class IdleCallbackTask implements Runnable {
    public volatile boolean idleScheduled;
    public final long frameTimeNanos;
    public final JavaTimerManager timerManager;

    public IdleCallbackTask(JavaTimerManager javaTimerManager, long frameTimeNanos) {
        this.timerManager = javaTimerManager;
        this.frameTimeNanos = frameTimeNanos;
    }

    @Override
    public final void run() {
        if (!this.idleScheduled) {
            long frameTimeMillis = this.frameTimeNanos / 1000000L;
            // Despite its name, this is the number of milliseconds elapsed since the frame
            // started. For example, a frame at 1000 ms checked at 1010 ms gives 10, leaving 6.67
            // ms, so callbacks run.
            long uptimeMillis = SystemClock.uptimeMillis() - frameTimeMillis;
            // Subtracting the elapsed time from the wall clock gives the frame start time on the
            // wall clock.
            long currentTimeMillis = System.currentTimeMillis() - uptimeMillis;
            // Idle callbacks only run while at least one millisecond of the frame is left
            if (!((16.666666F - ((float) uptimeMillis)) < 1.0f)) {
                boolean sendIdleEvents;
                synchronized (this.timerManager.Y) {
                    sendIdleEvents = this.timerManager.k2;
                }
                if (sendIdleEvents) {
                    this.timerManager.d.callIdleCallbacks(currentTimeMillis);
                }
                // h2 is cleared only when the time budget check passes; if less than 1 ms remains,
                // it keeps its value.
                this.timerManager.h2 = null;
            }
        }
    }
}
