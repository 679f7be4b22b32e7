package unnamed;

import com.facebook.react.runtime.ReactHostImpl;

/** Work of a React host on its executor. Kind 6 hands a failed task's error to the host. */
public final class ReactTaskRunnable implements Runnable {
    public final ReactHostImpl host;
    public final int kind;
    public final TaskResult task;

    public ReactTaskRunnable(ReactHostImpl host, int kind, TaskResult task) {
        this.host = host;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        this.host.handleHostException(this.task.getError());
    }
}
