/*
 * Runnable that acts on an UpdateManager according to its mode. Mode 0 launches an update only if
 * one is still scheduled, and any other mode just clears the pending check flag.
 */
package unnamed;

public final class DelayedUpdateTask implements Runnable {
    public final UpdateManager owner;
    public final int mode;

    public DelayedUpdateTask(UpdateManager manager, int i) {
        this.mode = i;
        this.owner = manager;
    }

    @Override
    public final void run() {
        int i = this.mode;
        UpdateManager manager = this.owner;
        switch (i) {
            case 0:
                // The flag is cleared before launching, so a second run of this task does nothing
                // until something sets launchScheduled again.
                if (manager.launchScheduled) {
                    manager.launchScheduled = false;
                    manager.pendingActions.remove(UpdateAction.LAUNCH_NEW_UPDATE);
                    manager.launchUpdate();
                    return;
                }
                return;
            default:
                manager.checkScheduled = false;
                return;
        }
    }
}
