package unnamed;

import java.util.List;

/**
 * Kotlin's subtype and equal-type rules on the build's types. The build's classes carry no
 * supertypes, so two class types are related only when they are made from the same class.
 */
public final class TypeComparison {
    private TypeComparison() {
    }

    /** Whether sub is a subtype of sup. */
    public static boolean checkRelated(CheckerState state, BaseType sub, BaseType sup) {
        if (sub == sup) {
            return true;
        }
        BaseType lower = state.prepare(sub);
        BaseType upper = state.prepare(sup);
        if (lower instanceof FormattedType || upper instanceof FormattedType) {
            if (state.errorTypesEqualToAnything) {
                return true;
            }
        }
        // A flexible subtype answers by its lower bound, a flexible supertype by its upper bound.
        if (lower instanceof FlexiblePair) {
            lower = ((FlexiblePair) lower).lowerBound;
        }
        if (upper instanceof FlexiblePair) {
            upper = ((FlexiblePair) upper).upperBound;
        }
        if (TypeChecks.isNullable(lower) && !TypeChecks.isNullable(upper)) {
            return false;
        }
        TypeConstructorKey lowerConstructor = lower.getConstructor();
        if (LookupCache.DEFAULT.test(lowerConstructor, upper.getConstructor())) {
            return sameArguments(lower.getArguments(), upper.getArguments());
        }
        // A type parameter is a subtype of whatever one of its bounds is a subtype of.
        Declaration declaration = lowerConstructor.getDeclaration();
        if (declaration instanceof TypeParameterDecl) {
            for (Object bound : ((TypeParameterDecl) declaration).getUpperBounds()) {
                BaseType boundType = ((TypeRef) bound).unwrap().makeNullableAsSpecified(lower.isMarkedNullable());
                if (checkRelated(state, boundType, upper)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the two types are equal: each is a subtype of the other. */
    public static boolean checkEqual(CheckerState state, BaseType first, BaseType second) {
        return first == second || checkRelated(state, first, second) && checkRelated(state, second, first);
    }

    /** The build's projections carry no variance, so arguments must be equal, a star matching a star. */
    private static boolean sameArguments(List first, List second) {
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            Object a = first.get(i);
            Object b = second.get(i);
            if (!(a instanceof StarProjection && b instanceof StarProjection) && !a.equals(b)) {
                return false;
            }
        }
        return true;
    }
}
