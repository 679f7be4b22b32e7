package unnamed;

import java.util.WeakHashMap;

/**
 * Holds a shared map with weakly referenced keys.
 */
public final class SharedWeakCache {
    /**
     * Entries disappear once their key is no longer strongly reachable. WeakHashMap is not
     * synchronized.
     */
    public static final WeakHashMap cache = new WeakHashMap<>();
    public static final SharedWeakCache INSTANCE = new SharedWeakCache();
}
