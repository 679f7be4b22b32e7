// Stand-in for React Native's ThemedReactContext (host runtime): the context a view manager
// creates its views with, the themed activity context under the app's React context.
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ThemedReactContext extends ReactContext {
    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base);
    }

    /** The surface the views of this context belong to; -1 for a context made without one, as this constructor's. */
    public int getSurfaceId() {
        return surfaceId;
    }

    private final int surfaceId = -1;
}
