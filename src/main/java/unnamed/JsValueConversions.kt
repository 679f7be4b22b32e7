// How MultiRoleHelper's converters hand values to JavaScript: containers filled with each element converted again by them.
package unnamed

import android.os.Bundle
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import expo.modules.kotlin.records.Record
import java.lang.reflect.Modifier

/**
 * Each container converter makes an empty map or array through the context and passes every
 * element through MultiRoleHelper.toBridgeValue. It then writes the result with putValue or
 * pushValue, so nested values are converted by that round trip.
 */
object JsValueConversions {
    @JvmStatic
    fun bundleToJs(bundle: Bundle, context: ConverterContext): WritableMap {
        val map = context.createMap()
        // Bundle.get(String) is deprecated on newer Android versions, but it reads a value without
        // knowing its type, which this loop needs because a bundle can mix types.
        @Suppress("DEPRECATION")
        for (key in bundle.keySet()) putValue(map, key, MultiRoleHelper.toBridgeValue(bundle.get(key), context))
        return map
    }

    /**
     * asList wraps the array without copying it, so the items are converted in array order, just
     * as a list's would be.
     */
    @JvmStatic
    fun arrayToJs(array: Array<*>, context: ConverterContext): WritableArray = collectionToJs(array.asList(), context)

    @JvmStatic
    fun collectionToJs(collection: Collection<*>, context: ConverterContext): WritableArray {
        val array = context.createArray()
        for (item in collection) pushValue(array, MultiRoleHelper.toBridgeValue(item, context))
        return array
    }

    @JvmStatic
    fun mapToJs(map: Map<*, *>, context: ConverterContext): WritableMap {
        val result = context.createMap()
        // Keys become strings through toString, so a null key becomes "null", and the keys 1 and
        // "1" both write to the key "1".
        for ((key, value) in map) putValue(result, key.toString(), MultiRoleHelper.toBridgeValue(value, context))
        return result
    }

    /** The map as a plain map, its keys as strings and its values converted directly. */
    @JvmStatic
    fun mapToDynamic(map: Map<*, *>): Map<String, Any?> =
        map.entries.associate { (key, value) -> key.toString() to MultiRoleHelper.toWritableValue(0, value) }

    /** The collection as a plain list, its items converted directly. */
    @JvmStatic
    fun collectionToDynamic(collection: Collection<*>): List<Any?> = collection.map { MultiRoleHelper.toWritableValue(0, it) }

    /** An enum goes by its name. */
    @JvmStatic
    fun enumToJs(value: Enum<*>): String = value.name

    /** A record's fields as a map, each value converted. */
    @JvmStatic
    fun recordToJs(record: Record, context: ConverterContext): WritableMap {
        val map = context.createMap()
        // Only fields declared on the record's own class are read, not inherited ones. Static and
        // synthetic fields are skipped, and setting isAccessible lets private fields be read.
        for (field in record.javaClass.declaredFields) {
            if (Modifier.isStatic(field.modifiers) || field.isSynthetic) continue
            field.isAccessible = true
            putValue(map, field.name, MultiRoleHelper.toBridgeValue(field.get(record), context))
        }
        return map
    }

    /** A pair as a two-item array. */
    @JvmStatic
    fun pairToJs(pair: Pair<*, *>, context: ConverterContext): WritableArray = collectionToJs(listOf(pair.first, pair.second), context)

    private fun putValue(map: WritableMap, key: String, value: Any?) {
        // The order of the checks matters: Int is tested before Number so it stays an integer,
        // while Long, Double and other numbers become doubles. For example, the Long
        // 9007199254740993 arrives as 9007199254740992.0. A value of any other type, such as a
        // Char, throws.
        when (value) {
            null -> map.putNull(key)
            is Boolean -> map.putBoolean(key, value)
            is Int -> map.putInt(key, value)
            is Number -> map.putDouble(key, value.toDouble())
            is String -> map.putString(key, value)
            is WritableMap -> map.putMap(key, value)
            is ReadableArray -> map.putArray(key, value)
            else -> throw IllegalArgumentException("Can't convert ${value.javaClass.name} for JavaScript")
        }
    }

    private fun pushValue(array: WritableArray, value: Any?) {
        // Same type order and rules as putValue; arrays built by collectionToJs match the
        // ReadableArray case because WritableArray extends ReadableArray.
        when (value) {
            null -> array.pushNull()
            is Boolean -> array.pushBoolean(value)
            is Int -> array.pushInt(value)
            is Number -> array.pushDouble(value.toDouble())
            is String -> array.pushString(value)
            is WritableMap -> array.pushMap(value)
            is ReadableArray -> array.pushArray(value)
            else -> throw IllegalArgumentException("Can't convert ${value.javaClass.name} for JavaScript")
        }
    }
}
