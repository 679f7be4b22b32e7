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
}
