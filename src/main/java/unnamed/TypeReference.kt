// A converter of a native value for JavaScript that says which kind of value it returns (MultiRoleHelper's kinds: a number array, a map).
package unnamed

interface TypeReference {
    fun convert(o: Any?): Any?

    fun getReturnType(): ConvertedType
}

/** What a TypeReference's convert returns: an array of numbers, or a map. */
enum class ConvertedType {
    DOUBLE_ARRAY,
    MAP,
}
