// Memoized functions computed under one lock (Kotlin reflection's lock-based storage), named for debugging.
package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public class LockedStorage {
    private final String debugText;

    public LockedStorage(String debugText) {
        this.debugText = debugText;
    }

    /** The function whose result for each argument is computed once, under this storage's lock. */
    public Function1<Object, Object> memoize(Function1<Object, Object> compute) {
        Map<Object, Object> values = new HashMap<>();
        return argument -> {
            synchronized (this) {
                if (values.containsKey(argument)) {
                    return values.get(argument);
                }
                Object value = compute.invoke(argument);
                values.put(argument, value);
                return value;
            }
        };
    }

    @Override
    public String toString() {
        return "LockedStorage@" + Integer.toHexString(hashCode()) + " (" + debugText + ")";
    }
}
