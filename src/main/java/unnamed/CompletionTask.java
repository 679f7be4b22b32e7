// Completes a WorkManager operation's result future: with SUCCESS, or with the failure that ended it.
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Operation;

public final class CompletionTask {
    private final CallbackToFutureAdapter.Completer<Operation.State.SUCCESS> completer;

    public CompletionTask(CallbackToFutureAdapter.Completer<Operation.State.SUCCESS> completer) {
        this.completer = completer;
    }

    public void complete(Operation.State.SUCCESS success) {
        completer.set(success);
    }

    public void fail(Throwable error) {
        completer.setException(error);
    }
}
