// Coalesces screen updates: marking dirty while a run is scheduled adds nothing (TaskRunnable2 case 24); the scheduled run updates once.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ScreenUpdater implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable update;
    public boolean dirty;
    public boolean scheduled;

    public ScreenUpdater(Runnable update) {
        this.update = update;
    }

    /** Posts the task to the main thread. */
    public void schedule(Runnable task) {
        handler.post(task);
    }

    @Override
    public void run() {
        scheduled = false;
        if (dirty) {
            dirty = false;
            update.run();
        }
    }
}
