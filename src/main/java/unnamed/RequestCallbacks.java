// Fresco's producer-context callbacks: told when the request they were added to is cancelled.
package unnamed;

public interface RequestCallbacks {
    void onCancellationRequested();
}
