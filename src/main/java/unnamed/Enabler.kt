// Switches a target on or off asynchronously (what asyncEnable's lambda runs).
package unnamed

interface Enabler {
    suspend fun enableAsync(module: EnableTarget, enable: Boolean)
}
