// Stand-in for the Expo modules v2 runtime's enum converter (host runtime): a JavaScript string to
// the enum constant of that name.
package io.github.expo.modules.v2.converters

class EnumConverter(private val enumClass: Class<out Enum<*>>) {
    fun convert(value: Any?): Enum<*> =
        enumClass.enumConstants.firstOrNull { it.name == value }
            ?: throw IllegalArgumentException("'$value' is not one of ${enumClass.enumConstants.joinToString { it.name }}")
}
