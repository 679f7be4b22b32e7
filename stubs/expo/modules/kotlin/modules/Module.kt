// Stand-in for the Expo modules runtime's Module (host runtime): a native module that the host
// creates, hands its AppContext, and asks for its definition.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import unnamed.ModuleDefinition

abstract class Module {

    lateinit var appContext: AppContext
        internal set

    abstract fun definition(): ModuleDefinition

    /** Sends an event of this module to the listeners that the host's callers added. */
    fun sendEvent(name: String, body: Map<String, Any?>? = null) {
        appContext.emit(this, name, body)
    }
}
