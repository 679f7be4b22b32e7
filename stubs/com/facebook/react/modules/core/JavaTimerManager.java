// Stand-in for React Native's JavaTimerManager (host runtime): the state that its idle-callback
// frame task reads, under the field names the release build gave them.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.concurrent.atomic.AtomicBoolean;

public class JavaTimerManager {
    /** The JS side idle callbacks go to (javaScriptTimerExecutor). */
    public final JavaScriptTimerExecutor d;
    /** Guards k2 (idleCallbackGuard). */
    public final Object Y = new Object();
    /** Whether JS asked for idle events (sendIdleEvents). */
    public boolean k2;
    /** The idle-callback task of the current frame, null once it has run (currentIdleCallbackRunnable). */
    public volatile Runnable h2;

    /** The app's context, whose headless tasks keep timers running (reactApplicationContext). */
    public ReactApplicationContext c;
    /** Whether headless JS tasks are running (isRunningTasks). */
    public final AtomicBoolean e2 = new AtomicBoolean();
    /** Whether the timers' frame callback is posted (frameCallbackPosted). */
    public boolean frameCallbackPosted;
    /** Whether the host is paused (isPaused). */
    public boolean paused;
    /** Whether the idle frame callback is posted (idleCallbackPosted). */
    public boolean idleCallbackPosted;

    public JavaTimerManager(JavaScriptTimerExecutor javaScriptTimerExecutor) {
        this.d = javaScriptTimerExecutor;
    }

    public JavaTimerManager(ReactApplicationContext reactApplicationContext, JavaScriptTimerExecutor javaScriptTimerExecutor) {
        this(javaScriptTimerExecutor);
        this.c = reactApplicationContext;
    }

    /** clearFrameCallback: the timers' frame callback is taken off. */
    public void a() {
        frameCallbackPosted = false;
    }

    /** maybeIdleCallback: while paused with no headless task running, the idle callback is taken off. */
    public void b() {
        if (paused && !e2.get()) {
            idleCallbackPosted = false;
        }
    }
}
