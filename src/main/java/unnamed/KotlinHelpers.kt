// KotlinHelpers: small Kotlin-library helpers the type checker calls (errors, single, class lookup, flexible bounds, error types).
package unnamed

import kotlin.reflect.KClass

/** Failures of type argument list handling. */
object ArgumentErrors {
    /** Always throws IllegalStateException with the message and the class of the unknown value. */
    @JvmStatic
    fun fail(message: StringBuilder, kClass: KClass<*>) {
        throw IllegalStateException(message.append(", ").append(kClass).toString())
    }
}

/** A when over a sealed set that met none of its branches. */
object WhenBranches {
    @JvmStatic
    fun noMatch() {
        throw NoWhenBranchMatchedException()
    }
}

object CollectionHelpers {
    /** The only element; throws when the list is empty or has more. */
    @JvmStatic
    fun <T> single(list: List<T>): T = list.single()
}

/** Gives the Kotlin class of a Java class. */
class ClassReflection private constructor() {
    fun kotlinClass(javaClass: Class<*>): KClass<*> = javaClass.kotlin

    companion object {
        @JvmField
        val INSTANCE = ClassReflection()
    }
}

object FlexibleBounds {
    /** The upper bound of a flexible type; any other type as it is. */
    @JvmStatic
    fun upperIfFlexible(type: TypeRef): BaseType = type.unwrap().let { if (it is FlexiblePair) it.upperBound else it }
}

object ErrorTypes {
    /** Whether the type stands for what could not be resolved: an error type, or a flexible one with an error bound. */
    @JvmStatic
    fun isError(type: TypeRef): Boolean = when (val unwrapped = type.unwrap()) {
        is FormattedType -> true
        is FlexiblePair -> isError(unwrapped.lowerBound) || isError(unwrapped.upperBound)
        else -> unwrapped.constructor is ErrorTypeConstructor
    }
}
