/*
 * Coalesces EncodedImage updates and dispatches them through a scheduled task, with runs throttled
 * to start no sooner than 100 ms after lastScheduledTime. replacePending swaps in a cloned image
 * and its flags. tryFlushNow schedules a run when the pending image can be dispatched and the
 * state allows it. requestFlush schedules a follow-up run when state is 4. All fields are read and
 * written under this object's monitor, while scheduling and closing old images happen outside it.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class DelayedDispatcher {
    public final ScheduledRunnable delayedTask;
    public final ScheduledRunnable immediateTask;
    public final TranscodeJob callback;
    public final Executor executor;
    public long lastRunTime;
    public long lastScheduledTime;
    public EncodedImage pendingEvent;
    public int pendingFlags;
    public int state;

    public DelayedDispatcher(Executor executor, TranscodeJob commitAction) {
        this.executor = executor;
        this.callback = commitAction;
        // Only delayedTask is handed to scheduleDelayed here; immediateTask is built with index 0
        // and not used by these methods.
        this.immediateTask = new ScheduledRunnable(this, 0);
        this.delayedTask = new ScheduledRunnable(this, 1);
        this.pendingEvent = null;
        this.pendingFlags = 0;
        this.state = 1;
        this.lastRunTime = 0L;
        this.lastScheduledTime = 0L;
    }

    /**
     * True when flag bit 1 or bit 4 is set, or when EncodedImage.isValid accepts the writer.
     */
    public static boolean canDispatch(EncodedImage pk, int flags) {
        return (flags & 1) == 1 || (flags & 4) == 4 || EncodedImage.isValid(pk);
    }

    /**
     * A delay of zero or less runs the task synchronously on the caller's thread. Otherwise the
     * task goes to the single-thread scheduler shared by all ScheduledRunnables, which is created
     * on first use.
     */
    public final void scheduleDelayed(long delay) {
        Runnable task = this.delayedTask;
        if (delay <= 0) {
            task.run();
            return;
        }
        if (ScheduledRunnable.scheduledExecutor == null) {
            ScheduledRunnable.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        ScheduledRunnable.scheduledExecutor.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    public final void requestFlush() {
        long nowMs = SystemClock.uptimeMillis();
        long delay;
        int action;
        synchronized (this) {
            if (this.state == 4) {
                // Keep at least 100 ms between two runs
                delay = Math.max(this.lastScheduledTime + 100, nowMs);
                action = 2;
                // Only lastRunTime is updated here; lastScheduledTime, which sets the 100 ms
                // floor, is not changed by this class.
                this.lastRunTime = nowMs;
                this.state = action;
            } else {
                action = 0;
                // Any state other than 4 is reset to 1 and nothing is scheduled.
                this.state = 1;
                delay = 0;
            }
        }
        if (action != 0) {
            // The absolute target time becomes a relative delay. For example, with
            // lastScheduledTime 1000 and now 1050, the target is 1100 and the delay is 50 ms; if
            // now is 1200, the delay is 0 and the task runs inline.
            scheduleDelayed(delay - nowMs);
        }
    }

    public final void tryFlushNow() {
        long nowMs = SystemClock.uptimeMillis();
        long delay;
        int action;
        synchronized (this) {
            if (!canDispatch(this.pendingEvent, this.pendingFlags)) {
                return;
            }
            int stateIndex = StringConcat.ordinal(this.state);
            // State is compared through StringConcat.ordinal. Ordinal 0 schedules a run, ordinal 2
            // moves to state 4 so requestFlush schedules the follow-up, and other ordinals do
            // nothing.
            if (stateIndex != 0) {
                if (stateIndex == 2) {
                    this.state = 4;
                }
                action = 0;
                delay = 0;
            } else {
                delay = Math.max(this.lastScheduledTime + 100, nowMs);
                action = 2;
                this.lastRunTime = nowMs;
                this.state = action;
            }
        }
        if (action != 0) {
            scheduleDelayed(delay - nowMs);
        }
    }

    public final boolean replacePending(EncodedImage pk, int typeFlags) {
        EncodedImage old;
        // A rejected image leaves the pending image and flags unchanged, and no lock is taken.
        if (!canDispatch(pk, typeFlags)) {
            return false;
        }
        synchronized (this) {
            old = this.pendingEvent;
            // A clone is stored, so the caller still owns pk. The replaced image is closed after
            // the lock is released.
            this.pendingEvent = EncodedImage.cloneOrNull(pk);
            this.pendingFlags = typeFlags;
        }
        EncodedImage.closeSafely(old);
        return true;
    }
}
