package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** A session lent by a ConnectionPool; closing it gives it back, or ends it when it was marked broken. */
public final class PooledConnection implements Closeable {
    public final NetSession session;
    private final ConnectionPool pool;
    private final Object key;
    private boolean broken;

    PooledConnection(ConnectionPool pool, Object key, NetSession session) {
        this.pool = pool;
        this.key = key;
        this.session = session;
    }

    public void markBroken() {
        broken = true;
    }

    @Override
    public void close() throws IOException {
        pool.release(key, session, broken);
    }
}
