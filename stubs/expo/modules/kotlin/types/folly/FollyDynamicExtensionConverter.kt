// Stand-in for the Expo modules runtime's folly::dynamic extension (host runtime): a value that
// can't cross as dynamic is kept here and crosses as a key that stands for it.
package expo.modules.kotlin.types.folly

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object FollyDynamicExtensionConverter {
    private const val PREFIX = "__expo_dynamic_extension__#"
    private val values = ConcurrentHashMap<Int, Any>()
    private val nextId = AtomicInteger()

    /** Keeps [value] and returns the key that stands for it. */
    fun put(value: Any): String {
        val id = nextId.getAndIncrement()
        values[id] = value
        return PREFIX + id
    }
}
