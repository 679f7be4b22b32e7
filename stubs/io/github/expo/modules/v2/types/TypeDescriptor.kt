// Stand-in for the Expo modules v2 runtime's type descriptor (host runtime): a type that the
// runtime converts JavaScript values to, nullable or not, with its type arguments.
package io.github.expo.modules.v2.types

open class TypeDescriptor(val type: Class<*>, val isNullable: Boolean, val typeArguments: Array<TypeDescriptor>?) {

    /** A generic class with its type arguments, e.g. Map with String and Object. */
    class Parametrized(rawType: Class<*>, vararg arguments: Class<*>) :
        TypeDescriptor(rawType, false, arguments.map { TypeDescriptor(it, false, null) }.toTypedArray())
}
