// Stand-in for React Native's ReactContext / ReactApplicationContext (host runtime): the
// application's context with the activity currently in front.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

open class ReactContext(base: Context) : ContextWrapper(base) {
    @Volatile
    var currentActivity: Activity? = null
        internal set

    fun onHostResume(activity: Activity?) {
        currentActivity = activity
    }

    /** Sends an event to JS's DeviceEventEmitter; there is no JS runtime on the JVM to receive it. */
    fun emitDeviceEvent(eventName: String, data: Any?) {
    }
}

class ReactApplicationContext(context: Context) : ReactContext(context.applicationContext ?: context)
