package unnamed

import expo.modules.core.interfaces.ApplicationLifecycleListener

/** The application lifecycle listeners of all packages, collected once by the start. */
object LifecycleListenerCache {
    @JvmStatic
    var listeners: List<ApplicationLifecycleListener>? = null
}
