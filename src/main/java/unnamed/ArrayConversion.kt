// ArrayConversion: an object array into a React Native WritableArray, each element through a converter.
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap

object ArrayConversion {
    /** Numbers go as doubles, nested arrays and maps as they are; anything else as its text. */
    @JvmStatic
    fun toWritableArray(array: Array<*>, convert: (Any?) -> Any?): WritableArray {
        val result = Arguments.createArray()
        for (element in array) {
            when (val value = convert(element)) {
                null -> result.pushNull()
                is Boolean -> result.pushBoolean(value)
                is Number -> result.pushDouble(value.toDouble())
                is ReadableArray -> result.pushArray(value)
                is WritableMap -> result.pushMap(value)
                is Array<*> -> result.pushArray(toWritableArray(value, convert))
                is Collection<*> -> result.pushArray(toWritableArray(value.toTypedArray(), convert))
                else -> result.pushString(value.toString())
            }
        }
        return result
    }
}
