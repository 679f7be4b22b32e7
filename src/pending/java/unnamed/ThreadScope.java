package unnamed;

/**
 * Keeps one instance per thread in a static ThreadLocal. Nothing here removes it once it is set.
 */
public abstract class ThreadScope {
    public static final ThreadLocal threadLocal = new ThreadLocal();

    // Returns the instance bound to the calling thread, creating it on first use
    public static hn1 getCurrent() {
        ThreadLocal local = threadLocal;
        hn1 current = (hn1) local.get();
        if (current != null) {
            return current;
        }
        wy created = new wy(Thread.currentThread());
        local.set(created);
        return created;
    }
}
