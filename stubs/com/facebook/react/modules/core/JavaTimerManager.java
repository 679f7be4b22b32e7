// Stand-in for React Native's JavaTimerManager (host runtime): the state that its idle-callback
// frame task reads, under the field names the release build gave them.
package com.facebook.react.modules.core;

public class JavaTimerManager {
    /** The JS side idle callbacks go to (javaScriptTimerExecutor). */
    public final JavaScriptTimerExecutor d;
    /** Guards k2 (idleCallbackGuard). */
    public final Object Y = new Object();
    /** Whether JS asked for idle events (sendIdleEvents). */
    public boolean k2;
    /** The idle-callback task of the current frame, null once it has run (currentIdleCallbackRunnable). */
    public volatile Runnable h2;

    public JavaTimerManager(JavaScriptTimerExecutor javaScriptTimerExecutor) {
        this.d = javaScriptTimerExecutor;
    }
}
