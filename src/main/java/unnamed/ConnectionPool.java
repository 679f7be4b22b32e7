/*
 * Reuses network sessions per address and login pair: acquire takes an idle session or has the
 * factory make one, then wraps it in a PooledConnection that keeps the pair as its key, and
 * release either closes a broken session or queues it idle again under that key. Every read and
 * write of the shared idle map happens under its lock.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

/** Idle sessions kept per address and login; a new one is made by the factory when none is idle. */
public final class ConnectionPool {
    private final Function2<NetAddress, NetLogin, NetSession> factory;
    private final Map<Object, ArrayDeque<NetSession>> idle = new HashMap<>();

    public ConnectionPool(Function2<NetAddress, NetLogin, NetSession> factory) {
        this.factory = factory;
    }

    public PooledConnection acquire(NetAddress address, NetLogin login) {
        Object key = new Pair<>(address, login);
        NetSession session;
        synchronized (idle) {
            ArrayDeque<NetSession> sessions = idle.get(key);
            // add puts sessions at the tail and poll takes the head, so the oldest idle session is
            // reused first; the result is null when none is idle.
            session = sessions == null ? null : sessions.poll();
        }
        return new PooledConnection(this, key, session != null ? session : factory.invoke(address, login));
    }

    void release(Object key, NetSession session, boolean broken) throws IOException {
        if (broken) {
            session.close();
            return;
        }
        synchronized (idle) {
            idle.computeIfAbsent(key, k -> new ArrayDeque<>()).add(session);
        }
    }
}
