/*
 * Base coroutine dispatcher that counts its users and runs queued tasks in FIFO order on the
 * calling thread. acquire and release adjust blockingCount. Once a false acquire has been seen,
 * the release that brings the count to zero or below calls the subclass's shutdown. enqueue
 * creates the queue lazily, and runNextTask takes one task per call.
 */
package unnamed;

import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.internal.NamedDispatcher;

public abstract class TaskDispatcher extends CoroutineDispatcher {
    public static final int ZERO;
    public long blockingCount;
    public ArrayDeque queue;
    public boolean shutdownRequested;

    static {
        ZERO = 0;
    }

    public abstract long getTimeout();

    public abstract void shutdown();

    public final void acquire(boolean z) {
        // A true flag counts in the upper 32 bits, a false one as 1.
        long j = 4294967296L;
        if (!z) {
            j = 1;
        }
        this.blockingCount += j;
        if (!z) {
            // Nothing in this class clears the flag, so it stays set for every later release.
            this.shutdownRequested = true;
        }
    }

    public final void release(boolean z) {
        long j = 4294967296L;
        if (!z) {
            j = 1;
        }
        // For example, acquire(true) then acquire(false) gives 4294967297. A release(false) leaves
        // 4294967296, so shutdown waits until release(true) brings the count to 0.
        long remaining = this.blockingCount - j;
        this.blockingCount = remaining;
        if (remaining <= 0 && this.shutdownRequested) {
            shutdown();
        }
    }

    public final void enqueue(ResumableTask task) {
        ArrayDeque queue = this.queue;
        if (queue == null) {
            queue = new ArrayDeque();
            this.queue = queue;
        }
        queue.addLast(task);
    }

    public final boolean runNextTask() {
        ArrayDeque queue = this.queue;
        if (queue == null) {
            return false;
        }
        ResumableTask task = (ResumableTask) (queue.isEmpty() ? null : queue.removeFirst());
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int i, String str) {
        LimitedDispatcherKt.checkParallelism(i);
        if (str != null) {
            // A name wraps this dispatcher in a NamedDispatcher. Without a name, the dispatcher
            // itself is returned once the parallelism passes checkParallelism.
            return new NamedDispatcher(this, str);
        }
        return this;
    }
}
