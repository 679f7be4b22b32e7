// A listener told when a task resolves.
package unnamed;

public interface TaskListener {
    void onResolved(Object source);
}
