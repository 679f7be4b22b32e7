/*
 * Disposable handle that exposes a parent Job and takes a child's cancellation cause, answering
 * with a boolean.
 */
package unnamed;

public interface ChildCancellationHandle extends kotlinx.coroutines.DisposableHandle {
    boolean childCancelled(Throwable cause);

    kotlinx.coroutines.Job getParent();
}
