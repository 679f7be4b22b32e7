// TypeCheckerStateNode: one subtyping check's state (Kotlin's TypeCheckerState): the supertypes walk and the subtype rule over a type context; TypeCheckerStates makes it.
package unnamed

import java.util.ArrayDeque

class TypeCheckerStateNode(
    val isErrorTypeEqualsToAnything: Boolean,
    val context: ClassicTypeContext,
    val refiner: TypeRefinementContext?,
) {
    /** Whether some supertype of start (start included), walked through the context's supertypes policy, passes the predicate. */
    fun anySupertype(start: SimpleTypeRef, predicate: (SimpleTypeRef) -> Boolean): Boolean {
        val deque = ArrayDeque<SimpleTypeRef>()
        val seen = HashSet<SimpleTypeRef>()
        deque.add(start)
        while (deque.isNotEmpty()) {
            val current = deque.poll()
            if (!seen.add(current)) continue
            if (predicate(current)) return true
            val policy = context.supertypesPolicy(current)
            for (supertype in context.supertypes(context.simpleTypeConstructor(current))) {
                deque.add(policy.transformType(this, supertype))
            }
        }
        return false
    }

    /** Whether subType is a subtype of superType: nullability first, then a supertype of the same constructor with fitting arguments. */
    fun isSubtypeOf(subType: KotlinTypeRef, superType: KotlinTypeRef): Boolean {
        val sub = context.prepareType(subType)
        val sup = context.prepareType(superType)
        if (sub == sup) return true
        if (ErrorTypes.isError(sub as TypeRef) || ErrorTypes.isError(sup as TypeRef)) {
            return isErrorTypeEqualsToAnything
        }
        val subLower = context.lowerBoundIfFlexible(sub)
        val supUpper = context.upperBoundIfFlexible(sup)
        // A nullable type fits only a type that admits null.
        if (TypeOps.isNullableType(subLower) && !TypeOps.isNullableType(supUpper)) {
            return false
        }
        if (context.isNothingConstructor(context.simpleTypeConstructor(subLower))) return true
        if (context.isAnyConstructor(context.simpleTypeConstructor(supUpper))) return true
        val target = context.simpleTypeConstructor(supUpper)
        if (context.isIntersection(target)) {
            return context.supertypes(target).all { isSubtypeOf(subLower, it) }
        }
        val source = context.simpleTypeConstructor(subLower)
        if (context.isIntersection(source)) {
            return context.supertypes(source).any { isSubtypeOf(it, supUpper) }
        }
        return anySupertype(context.asNotNullable(subLower)) { candidate ->
            context.areEqualConstructors(context.simpleTypeConstructor(candidate), target) && argumentsFit(candidate, supUpper)
        }
    }

    /** Each argument of the super type admits the candidate's: a star anything, out a subtype, in a supertype, invariant an equal type. */
    private fun argumentsFit(candidate: SimpleTypeRef, superType: SimpleTypeRef): Boolean {
        val count = minOf(context.argumentsCount(candidate), context.argumentsCount(superType))
        for (index in 0 until count) {
            val expected = context.argumentAt(superType, index)
            if (context.isStarProjection(expected)) continue
            val actual = context.argumentAt(candidate, index)
            if (context.isStarProjection(actual)) return false
            val actualType = context.argumentType(actual)
            val expectedType = context.argumentType(expected)
            val fits = when (context.argumentVariance(expected)) {
                TypeVarianceKind.OUT -> if (context.argumentVariance(actual) == TypeVarianceKind.IN) {
                    val upper = context.upperBoundIfFlexible(context.prepareType(expectedType))
                    TypeOps.isNullableType(upper) && context.isAnyConstructor(context.simpleTypeConstructor(upper))
                } else isSubtypeOf(actualType, expectedType)
                TypeVarianceKind.IN -> if (context.argumentVariance(actual) == TypeVarianceKind.OUT) {
                    val lower = context.lowerBoundIfFlexible(context.prepareType(expectedType))
                    !TypeOps.isNullableType(lower) && context.isNothingConstructor(context.simpleTypeConstructor(lower))
                } else isSubtypeOf(expectedType, actualType)
                TypeVarianceKind.INV -> context.argumentVariance(actual) == TypeVarianceKind.INV &&
                    isSubtypeOf(actualType, expectedType) && isSubtypeOf(expectedType, actualType)
            }
            if (!fits) return false
        }
        return true
    }
}

object TypeCheckerStates {
    /** A state over the context; error types equal everything when asked so. */
    @JvmStatic
    fun create(isErrorTypeEqualsToAnything: Boolean, context: ClassicTypeContext, refiner: TypeRefinementContext?) =
        TypeCheckerStateNode(isErrorTypeEqualsToAnything, context, refiner)
}
