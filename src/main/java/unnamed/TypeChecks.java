package unnamed;

/** Nullability questions about Kotlin types. */
public final class TypeChecks {

    private TypeChecks() {
    }

    /** The type itself, or the lower bound of a flexible type. */
    public static BaseType lowerIfFlexible(TypeRef type) {
        BaseType unwrapped = type.unwrap();
        return unwrapped instanceof FlexiblePair ? ((FlexiblePair) unwrapped).lowerBound : unwrapped;
    }

    /** Whether null is a value of the type: marked nullable, a flexible type with a nullable upper bound, or a type parameter with a nullable bound. */
    public static boolean isNullable(TypeRef type) {
        if (type.isMarkedNullable()) {
            return true;
        }
        BaseType unwrapped = type.unwrap();
        if (unwrapped instanceof FlexiblePair && isNullable(((FlexiblePair) unwrapped).upperBound)) {
            return true;
        }
        if (unwrapped instanceof NonNullType) {
            return false;
        }
        Declaration declaration = type.getConstructor().getDeclaration();
        if (declaration instanceof TypeParameterDecl) {
            for (Object bound : ((TypeParameterDecl) declaration).getUpperBounds()) {
                if (isNullable((TypeRef) bound)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the type is a subtype of Any: not marked nullable, and a type parameter only when one of its bounds is. */
    public static boolean hasNotNullSupertype(BaseType type) {
        if (type instanceof NonNullType) {
            return true;
        }
        if (type.isMarkedNullable()) {
            return false;
        }
        Declaration declaration = type.getConstructor().getDeclaration();
        if (!(declaration instanceof TypeParameterDecl)) {
            return true;
        }
        for (Object bound : ((TypeParameterDecl) declaration).getUpperBounds()) {
            if (hasNotNullSupertype(lowerIfFlexible((TypeRef) bound))) {
                return true;
            }
        }
        return false;
    }
}
