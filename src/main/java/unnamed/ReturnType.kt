package unnamed

/** How a function's or property's value of [type] reaches JavaScript. */
class ReturnType(val type: TypeLookup.Type) {

    fun convert(value: Any?): Any? = toJs(value)

    companion object {
        /** What a converter gives: an array buffer, a string, or a value of no known kind. */
        @JvmField
        val ARRAY_BUFFER = ReturnType(TypeLookup.create(java.nio.ByteBuffer::class.java, null))
        @JvmField
        val STRING = ReturnType(TypeLookup.create(String::class.java, null))
        @JvmField
        val UNKNOWN = ReturnType(TypeLookup.create(Any::class.java, null))
        /** SystemFileSystem's converters: an object or float array as a WritableArray, a typed array as its JS value. */
        @JvmField
        val WRITEABLE_ARRAY = ReturnType(TypeLookup.create(com.facebook.react.bridge.WritableArray::class.java, null))
        @JvmField
        val FLOAT_ARRAY = ReturnType(TypeLookup.create(FloatArray::class.java, null))
        @JvmField
        val JS_TYPED_ARRAY = ReturnType(TypeLookup.create(JsConvertible::class.java, null))

        /** Unit is no value; enums go by name; lists, arrays and maps are converted item by item. */
        @JvmStatic
        fun toJs(value: Any?): Any? = when (value) {
            null, Unit -> null
            is Enum<*> -> value.name
            is Map<*, *> -> value.entries.associate { (k, v) -> k.toString() to toJs(v) }
            is Collection<*> -> value.map { toJs(it) }
            is Array<*> -> value.map { toJs(it) }
            else -> value
        }
    }
}

/** The return types made so far, one per class. */
object ReturnTypeCache {
    @JvmField
    val types = HashMap<Class<*>, ReturnType>()
}
