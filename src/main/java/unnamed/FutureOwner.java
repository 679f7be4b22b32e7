package unnamed;

import androidx.concurrent.futures.ResolvableFuture;

/**
 * The completer side of a WeakCancelFuture (CallbackToFutureAdapter's Completer): the tag that
 * describes the pending work, the future it completes, and the future that completes when that
 * future is cancelled. WeakCancelFuture clears the first two and completes the third on cancel.
 */
public final class FutureOwner {
    public Object inputFuture;
    public WeakCancelFuture callback;
    public final ResolvableFuture<Void> result = ResolvableFuture.create();

    /** Completes the future with value; once it is set, the owner lets go of the future. */
    public boolean set(Object value) {
        WeakCancelFuture future = callback;
        boolean done = future != null && future.delegate.complete(value);
        if (done) {
            release();
        }
        return done;
    }

    /** Fails the future with error; once it is set, the owner lets go of the future. */
    public boolean setException(Throwable error) {
        WeakCancelFuture future = callback;
        boolean done = future != null && future.delegate.fail(error);
        if (done) {
            release();
        }
        return done;
    }

    /** Cancels the future without running this owner's cancellation listeners. */
    public boolean setCancelled() {
        WeakCancelFuture future = callback;
        boolean done = future != null && future.delegate.cancel(true);
        if (done) {
            release();
        }
        return done;
    }

    /** Runs listener on executor when the future is cancelled. */
    public void addCancellationListener(Runnable listener, java.util.concurrent.Executor executor) {
        result.addListener(listener, executor);
    }

    private void release() {
        inputFuture = null;
        callback = null;
    }
}
