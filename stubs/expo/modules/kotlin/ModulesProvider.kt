// Stand-in for the Expo modules runtime's ModulesProvider (host runtime): the list of module
// classes that the host creates.
package expo.modules.kotlin

import expo.modules.kotlin.modules.Module

interface ModulesProvider {
    fun getModulesList(): List<Class<out Module>>
}
