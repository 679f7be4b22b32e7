// On a request's cancellation, cancels its task (kind 5).
package unnamed;

public class StopCallback implements RequestCallbacks {
    public final BackgroundTask transaction;

    public StopCallback(int kind, BackgroundTask transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onCancellationRequested() {
        transaction.cancel();
    }
}
