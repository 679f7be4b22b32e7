// NullableItems, CallResult, InstanceHolder: the small holders CommonUtils reads (a list of items, a call's result, the cached instance's holder).
package unnamed

/** Items that may hold nulls, as a list. */
class NullableItems(val values: List<Any?>)

/** A call whose result may be null. */
fun interface CallResult {
    fun result(): Any?
}

/** The holder kept in CommonUtils' cachedInstance; nothing reads more of it. */
class InstanceHolder
