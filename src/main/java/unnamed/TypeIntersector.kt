// TypeIntersector: the intersection of simple types (A & B), keeping only the types that no other one is a subtype of.
package unnamed

class TypeIntersector private constructor() {
    /**
     * The result is nullable only when every type is; an input that is a supertype of another one drops out; one type left is
     * returned itself, more make an intersection type.
     */
    fun intersect(types: List<BaseType>): SimpleTypeBase {
        val simple = types.map { TypeChecks.lowerIfFlexible(it) as SimpleTypeBase }
        val nullable = simple.all { TypeChecks.isNullable(it) }
        val inputs = LinkedHashSet(simple.map { if (nullable) it else it.makeNullableAsSpecified(false) as SimpleTypeBase })
        if (inputs.size == 1) return inputs.single()
        val state = TypeCheckerStates.create(false, SystemFileSystem.getInstance(), null)
        val kept = inputs.filter { candidate ->
            inputs.none { other ->
                other !== candidate && state.isSubtypeOf(other, candidate) &&
                    // Of two mutual subtypes, the first one stays.
                    !(state.isSubtypeOf(candidate, other) && inputs.indexOf(candidate) < inputs.indexOf(other))
            }
        }
        if (kept.size == 1) return kept.single()
        val result = IntersectionConstructor(kept).createType()
        return if (nullable) result.makeNullableAsSpecified(true) as SimpleTypeBase else result
    }

    companion object {
        @JvmField
        val INSTANCE = TypeIntersector()
    }
}
