// Stand-in for React Native's UiThreadUtil (host runtime): checks that the caller runs on the main (UI) thread.
package com.facebook.react.bridge;

import android.os.Looper;

public final class UiThreadUtil {
    private UiThreadUtil() {
    }

    /** Throws AssertionError off the main thread. */
    public static void assertOnUiThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new AssertionError("Expected to run on UI thread!");
        }
    }
}
