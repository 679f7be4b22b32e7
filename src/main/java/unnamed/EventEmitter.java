package unnamed;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

/** Where a screen's events go: the dispatcher of its React context, and the tag of the view that sends them. */
public final class EventEmitter {
    public final Object dispatcher;
    public final Object reactContext;
    public final int surfaceId;

    public EventEmitter(EventDispatcher dispatcher, ReactContext reactContext, int viewTag) {
        this.dispatcher = dispatcher;
        this.reactContext = reactContext;
        this.surfaceId = viewTag;
    }
}
