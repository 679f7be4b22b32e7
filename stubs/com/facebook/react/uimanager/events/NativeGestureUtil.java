// Stand-in for React Native's NativeGestureUtil (host runtime): a native view tells the JS touch
// system that it took over a gesture (so JS cancels its touch) and when the gesture ended. There
// is no JS touch system here, so there is no one to tell.
package com.facebook.react.uimanager.events;

import android.view.MotionEvent;
import android.view.View;

public final class NativeGestureUtil {
    private NativeGestureUtil() {
    }

    public static void notifyNativeGestureStarted(View view, MotionEvent event) {
    }

    public static void notifyNativeGestureEnded(View view, MotionEvent event) {
    }
}
