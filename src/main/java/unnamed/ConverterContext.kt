// Where converted values for JavaScript get their containers (the Expo runtime's container provider): new maps and arrays.
package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap

interface ConverterContext {
    fun createMap(): WritableMap

    fun createArray(): WritableArray

    companion object {
        /** React Native's own maps and arrays. */
        @JvmField
        val DEFAULT: ConverterContext = object : ConverterContext {
            override fun createMap(): WritableMap = Arguments.createMap()

            override fun createArray(): WritableArray = Arguments.createArray()
        }
    }
}

/** A value that says itself how it goes to JavaScript. */
interface JsConvertible {
    fun toJsValue(): Any?
}
