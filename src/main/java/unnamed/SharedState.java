/*
 * Abstract holder of the constant NONE, whose value is zero.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SharedState {
    public static final int NONE = 0;

    static {
        new ConcurrentHashMap<>();
    }
}
