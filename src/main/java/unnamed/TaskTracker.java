// A serial executor: runs its tasks one after another on the executor it wraps, each next one once the last has finished (SwitchedRunnable's case 2 runs one).
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TaskTracker implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public TaskTracker(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new SwitchedRunnable(this, 2, command));
        if (active == null) {
            scheduleNext();
        }
    }

    /** Called when a task is done, whether it finished or threw: the next one starts. */
    public synchronized void onTaskFinished() {
        scheduleNext();
    }

    private void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
