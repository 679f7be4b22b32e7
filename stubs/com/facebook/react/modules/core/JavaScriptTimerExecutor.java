// Stand-in for React Native's JavaScriptTimerExecutor (host runtime): the JS side that timers and
// idle callbacks are delivered to.
package com.facebook.react.modules.core;

public interface JavaScriptTimerExecutor {
    /** Runs the JS idle callbacks; frameTime is the wall-clock time (ms) at which the frame began. */
    void callIdleCallbacks(double frameTime);
}
