package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

/**
 * The future that a WeakCancelFuture delegates to. While pending it describes itself by its
 * owner's tag, or says that the owner is gone.
 */
public final class DelegateFuture extends AbstractResolvableFuture<Object> {
    public final WeakCancelFuture future;

    public DelegateFuture(WeakCancelFuture future) {
        this.future = future;
    }

    /** Completes with value; false if already done. */
    boolean complete(Object value) {
        return set(value);
    }

    /** Fails with error; false if already done. */
    boolean fail(Throwable error) {
        return setException(error);
    }

    @Override
    protected String pendingToString() {
        FutureOwner owner = (FutureOwner) future.callbacks.get();
        if (owner == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return "tag=[" + owner.inputFuture + "]";
    }
}
