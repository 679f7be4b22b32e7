/*
 * ListenableFuture that forwards listeners, results and state queries to a DelegateFuture while
 * holding its FutureOwner only through a weak reference. When the delegate accepts a cancel and
 * the owner is still reachable, cancel clears the owner's input future and callback and sets the
 * owner's result to null.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakCancelFuture implements ListenableFuture {
    /**
     * The delegate is given this instance, so it can refer back to the outer future.
     */
    public final DelegateFuture delegate = new DelegateFuture(this);
    public final WeakReference callbacks;

    public WeakCancelFuture(FutureOwner futureOwner) {
        // Holding the owner weakly means this future does not keep the owner from being collected.
        this.callbacks = new WeakReference(futureOwner);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        // The owner is read once, before cancelling, and may already be null.
        FutureOwner futureOwner = (FutureOwner) this.callbacks.get();
        boolean cancel = this.delegate.cancel(z);
        // If the delegate refuses the cancel, for example because it has already completed, the
        // owner is left untouched.
        if (cancel && futureOwner != null) {
            futureOwner.inputFuture = null;
            futureOwner.callback = null;
            futureOwner.result.set(null);
        }
        return cancel;
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        // Reports cancelled only when the delegate was cancelled.
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
