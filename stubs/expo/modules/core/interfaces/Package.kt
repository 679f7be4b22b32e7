// Stand-in for the Expo runtime's package interface (host runtime): what a package of the app hands
// the application at its start.
package expo.modules.core.interfaces

import android.content.Context

interface Package {
    fun createApplicationLifecycleListeners(context: Context): List<ApplicationLifecycleListener> = emptyList()
}

interface ApplicationLifecycleListener {
    /** What the listener acts on. */
    val target: Any
}
