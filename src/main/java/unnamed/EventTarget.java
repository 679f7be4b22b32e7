package unnamed;

/** A native view's event target. */
public final class EventTarget extends EventTargetBase {
    public EventTarget(Object eventDispatcher, Object reactContext, int viewId) {
        super(eventDispatcher, reactContext, viewId);
    }
}
