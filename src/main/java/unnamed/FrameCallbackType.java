// Kinds of frame callback, run in this order on each frame (React Native's ReactChoreographer.CallbackType).
package unnamed;

public enum FrameCallbackType {
    PERF_MARKERS,
    DISPATCH_UI,
    NATIVE_ANIMATED_MODULE,
    TIMERS_EVENTS,
    IDLE_EVENT
}
