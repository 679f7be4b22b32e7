// Monitor object: SwitchedRunnable case 6 enters it only to wait until a current holder has released it.
package unnamed;

public final class SyncLock {
}
