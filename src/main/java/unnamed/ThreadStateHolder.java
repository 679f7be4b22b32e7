// A value kept in two copies, one per thread (worker and caller), each read only on its own looper (TaskRunnable2 case 1).
package unnamed;

import androidx.media3.common.util.HandlerWrapper;

public final class ThreadStateHolder {
    /** A HandlerWrapper on the worker thread. */
    public final Object workerHandler;
    /** A HandlerWrapper on the caller thread. */
    public final Object callerHandler;
    public Object workerValue;
    public Object callerValue;

    public ThreadStateHolder(HandlerWrapper workerHandler, HandlerWrapper callerHandler, Object initialValue) {
        this.workerHandler = workerHandler;
        this.callerHandler = callerHandler;
        this.workerValue = initialValue;
        this.callerValue = initialValue;
    }
}
