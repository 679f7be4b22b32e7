/*
 * Keeps listeners in a copy-on-write set, plus a volatile current handle.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public volatile ListenerHandle current;
}
