package unnamed;

/** A screen view that sends events: where they go (its dispatcher, context and view id). */
public interface EventHost {
    EventTargetBase getEventEmitter$react_native_screens_release();
}
