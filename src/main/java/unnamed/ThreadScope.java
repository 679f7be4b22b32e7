package unnamed;

import kotlinx.coroutines.BlockingEventLoop;
import kotlinx.coroutines.EventLoop;

/**
 * Keeps one instance per thread in a static ThreadLocal. Nothing here removes it once it is set.
 */
public abstract class ThreadScope {
    public static final ThreadLocal threadLocal = new ThreadLocal();

    // Returns the instance bound to the calling thread, creating it on first use
    public static EventLoop getCurrent() {
        ThreadLocal local = threadLocal;
        EventLoop current = (EventLoop) local.get();
        if (current != null) {
            return current;
        }
        BlockingEventLoop created = new BlockingEventLoop(Thread.currentThread());
        local.set(created);
        return created;
    }
}
