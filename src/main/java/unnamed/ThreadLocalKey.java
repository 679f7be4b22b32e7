/*
 * Makes a ThreadLocal usable as a coroutine context key. Equality and hash both go through the
 * wrapped ThreadLocal, which keeps identity equality, so two keys wrapping the same instance look
 * up the same context element and keys wrapping different ones never match.
 */
package unnamed;

/**
 * Context key associated with a {@link ThreadLocal} instance.
 */
public final class ThreadLocalKey implements kotlin.coroutines.CoroutineContext.Key {
    public final ThreadLocal threadLocal;

    public ThreadLocalKey(ThreadLocal tl) {
        this.threadLocal = tl;
    }

    public boolean equals(Object other) {
        return this == other || ((other instanceof ThreadLocalKey) && Strings.areEqual(this.threadLocal, ((ThreadLocalKey) other).threadLocal));
    }

    public int hashCode() {
        return this.threadLocal.hashCode();
    }

    public String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ')';
    }
}
