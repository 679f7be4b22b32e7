// The keys a registration watches, with their values (SwitchedRunnable's case 13 hands a snapshot to the subscriber when a watched key changes).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class SubscriptionSet {
    public final Map<Object, Object> values = new HashMap<>();

    public boolean contains(Object key) {
        return values.containsKey(key);
    }

    /** A copy of the watched values, unaffected by later changes. */
    public Map<Object, Object> snapshot() {
        return new HashMap<>(values);
    }
}
