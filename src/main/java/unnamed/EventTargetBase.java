package unnamed;

/** Where a native view's events go: the event dispatcher and React context of the view, and its id. */
public abstract class EventTargetBase {
    public final Object eventDispatcher;
    public final Object reactContext;
    public final int viewId;

    protected EventTargetBase(Object eventDispatcher, Object reactContext, int viewId) {
        this.eventDispatcher = eventDispatcher;
        this.reactContext = reactContext;
        this.viewId = viewId;
    }
}
