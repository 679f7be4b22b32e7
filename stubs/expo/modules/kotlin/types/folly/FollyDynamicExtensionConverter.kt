// Stand-in for the Expo modules runtime's FollyDynamicExtensionConverter (host runtime): keeps a native
// value that JavaScript can't hold (bytes, say) and hands out the key the native side finds it by.
package expo.modules.kotlin.types.folly

object FollyDynamicExtensionConverter {
    private const val PREFIX = "__expo_dynamic_extension__#"
    private val values = HashMap<Int, Any>()
    private var nextId = 0

    @JvmStatic
    @Synchronized
    fun put(value: Any): String {
        val id = nextId++
        values[id] = value
        return PREFIX + id
    }
}
