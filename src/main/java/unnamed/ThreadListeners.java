// Listeners bound to the thread that registered the first of them.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public class ThreadListeners {
    public final Thread thread;
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public ThreadListeners(Thread thread) {
        this.thread = thread;
    }

    public void add(Object listener) {
        listeners.addIfAbsent(listener);
    }
}
