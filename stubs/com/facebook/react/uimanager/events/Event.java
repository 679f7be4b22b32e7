// Stand-in for React Native's Event (host runtime): an event of a native view, named for JS, sent
// with its data to the view of viewTag on surface surfaceId.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public abstract class Event {
    public final int surfaceId;
    public final int viewTag;

    protected Event(int surfaceId, int viewTag) {
        this.surfaceId = surfaceId;
        this.viewTag = viewTag;
    }

    public abstract String getEventName();

    public abstract WritableMap getEventData();
}
