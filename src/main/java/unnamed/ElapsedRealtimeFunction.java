/*
 * Singleton no-argument function that returns SystemClock.elapsedRealtime() boxed as a Long on
 * each invoke.
 */
package unnamed;

import android.os.SystemClock;

// Function reference to SystemClock.elapsedRealtime().
public final class ElapsedRealtimeFunction extends ma2 implements Thunk {
    /**
     * Arity 0 and the JVM descriptor "()J" describe a no-argument method returning long.
     */
    public static final ElapsedRealtimeFunction INSTANCE = new ElapsedRealtimeFunction(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    public ElapsedRealtimeFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }
}
