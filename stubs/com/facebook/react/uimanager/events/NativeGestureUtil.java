// Stand-in for React Native's NativeGestureUtil (host runtime): a native view tells the JS touch
// system that it took over a gesture (so JS cancels its touch) and when the gesture ended. The
// stand-in keeps the view that holds the gesture.
package com.facebook.react.uimanager.events;

import android.view.MotionEvent;
import android.view.View;

public final class NativeGestureUtil {
    /** The view in a native gesture, or null. */
    public static volatile View gestureView;

    private NativeGestureUtil() {
    }

    public static void notifyNativeGestureStarted(View view, MotionEvent event) {
        gestureView = view;
    }

    public static void notifyNativeGestureEnded(View view, MotionEvent event) {
        if (gestureView == view) {
            gestureView = null;
        }
    }
}
