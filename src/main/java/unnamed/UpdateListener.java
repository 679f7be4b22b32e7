// Told of each update that a list of update listeners dispatches (SwitchedRunnable's cases 0 and 1).
package unnamed;

public interface UpdateListener {
    void onUpdate(UpdateEvent event);
}
