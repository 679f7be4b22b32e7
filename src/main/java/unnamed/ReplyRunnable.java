// One Runnable that answers a finished operation, kind choosing the form; 0 is guava's Futures.addCallback listener: the done future's value or failure goes to its FutureCallback.
package unnamed;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class ReplyRunnable implements Runnable {
    /**
     * For kind 0, a Future that must already be done when run is called.
     */
    public final Object target;
    public final int kind;
    public final Object callback;

    public ReplyRunnable(Object target, int kind, Object callback) {
        this.target = target;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Future future = (Future) target;
                FutureCallback reply = (FutureCallback) callback;
                Object value;
                try {
                    // getDone never blocks: a future that is not done throws IllegalStateException
                    // and a cancelled one throws CancellationException, both caught below as
                    // RuntimeException and sent to onFailure.
                    value = Futures.getDone(future);
                } catch (ExecutionException e) {
                    // Unwrapping the ExecutionException gives the callback the future's own
                    // failure rather than the wrapper.
                    reply.onFailure(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    reply.onFailure(e);
                    return;
                }
                // Called outside the try, so an exception thrown by onSuccess is not turned into
                // an onFailure call.
                reply.onSuccess(value);
                return;
            }
            default:
                throw new IllegalStateException("ReplyRunnable kind " + kind);
        }
    }
}
