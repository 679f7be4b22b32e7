// Stand-in for React Native's ReactHost (host runtime): one per application; it starts the Expo
// modules of the app's module list when the first activity comes up and passes the activity's
// lifecycle and activity results on to them.
package com.facebook.react

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.ModulesProvider
import java.util.WeakHashMap

class ReactHost private constructor(private val application: Application, private val modules: ModulesProvider) {

    /** The modules' context; null until [start] and after [destroy]. */
    @Volatile
    var appContext: AppContext? = null
        private set

    /** The React context while started; the modules' context holds it only weakly. */
    private var reactContext: ReactApplicationContext? = null

    @Synchronized
    fun start(): AppContext = appContext ?: ReactApplicationContext(application).let { context ->
        reactContext = context
        AppContext(context, modules).also { appContext = it }
    }

    fun onHostResume(activity: Activity) {
        appContext?.onHostResume(activity)
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        appContext?.onActivityResult(activity, requestCode, resultCode, data)
    }

    fun onHostPause() {
        appContext?.onHostPause()
    }

    fun onHostDestroy() {
        appContext?.onHostDestroy()
    }

    @Synchronized
    fun destroy() {
        appContext?.destroy()
        appContext = null
        reactContext = null
    }

    companion object {
        private val hosts = WeakHashMap<Application, ReactHost>()

        /** The application's host, made on first use with the given module list. */
        @JvmStatic
        @Synchronized
        fun of(application: Application, modules: ModulesProvider): ReactHost =
            hosts.getOrPut(application) { ReactHost(application, modules) }
    }
}
