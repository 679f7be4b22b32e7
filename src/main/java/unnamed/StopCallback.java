// On a request's cancellation, cancels its task (kind 5).
package unnamed;

public class StopCallback implements RequestCallbacks {
    public final int kind;
    public final BackgroundTask transaction;

    public StopCallback(int kind, BackgroundTask transaction) {
        this.kind = kind;
        this.transaction = transaction;
    }

    @Override
    public void onCancellationRequested() {
        transaction.cancel();
    }
}
