// A pooled gesture-handler event (react-native-gesture-handler): the gesture's payload, position and states for JS.
package unnamed;

import androidx.core.util.Pools;

public final class PooledEvent {
    /**
     * Keeps up to seven released events; acquire returns null when none is kept.
     */
    public static final Pools.SynchronizedPool<PooledEvent> POOL = new Pools.SynchronizedPool<>(7);

    public int surfaceId;
    public int viewTag;
    public long timestamp;
    public GestureEventPayload payload;
    public float x;
    public float y;
    public float absoluteX;
    public float absoluteY;
    public int state;
    public int previousState;
    public int pointerCount;
    public int pointerType;

    /**
     * Sets only target and time; payload, position and states keep any earlier use's values until
     * they are written separately.
     */
    public void init(int surfaceId, int viewTag, long timestamp) {
        this.surfaceId = surfaceId;
        this.viewTag = viewTag;
        this.timestamp = timestamp;
    }
}
