package unnamed;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

/** Where a screen's events go: the dispatcher of its React context, and the tag of the view that sends them. */
public final class EventEmitter {
    public final Object dispatcher;
    public final Object context;
    public final int viewId;

    public EventEmitter(EventDispatcher dispatcher, ReactContext reactContext, int viewTag) {
        this.dispatcher = dispatcher;
        this.context = reactContext;
        this.viewId = viewTag;
    }
}
