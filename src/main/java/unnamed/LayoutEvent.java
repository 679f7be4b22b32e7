package unnamed;

import androidx.core.util.Pools;

/** A pooled React Native layout event: the surface and view it is for, its kind and the layout. */
public final class LayoutEvent {
    public static final Pools.SynchronizedPool<LayoutEvent> POOL = new Pools.SynchronizedPool<>(20);

    public int surfaceId;
    public int viewTag;
    public LayoutEventKind kind;
    public LayoutMetrics metrics;

    public void init(int surfaceId, int viewTag) {
        this.surfaceId = surfaceId;
        this.viewTag = viewTag;
    }
}
