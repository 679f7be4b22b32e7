// On a request's cancellation, takes its task off the executor holder's waiting queue and cancels it (kind 4).
package unnamed;

import java.util.ArrayDeque;

public class CancelCallback implements RequestCallbacks {
    public final BackgroundTask transaction;
    public final ExecutorTask producer;

    public CancelCallback(BackgroundTask transaction, int kind, ExecutorTask producer) {
        this.transaction = transaction;
        this.producer = producer;
    }

    @Override
    public void onCancellationRequested() {
        MultiTypeHolder holder = (MultiTypeHolder) producer.target;
        synchronized (holder) {
            ((ArrayDeque) holder.secondary).remove(transaction);
        }
        transaction.cancel();
    }
}
