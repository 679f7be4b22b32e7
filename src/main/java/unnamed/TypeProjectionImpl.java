/*
 * Holds one non-star type argument: a variance and a type, both fixed at construction. Equality
 * and hashing use both fields, so arguments rebuilt by TypeOps.substitute compare equal to ones
 * made the same way. toString prints the variance keyword before the type, and nothing for
 * invariant.
 */
package unnamed;

/** A type argument that is a type used as given (invariant, in or out). */
public final class TypeProjectionImpl implements TypeProjection {
    public final ProjectionKind projectionKind;
    public final TypeRef type;

    public TypeProjectionImpl(ProjectionKind projectionKind, TypeRef type) {
        this.projectionKind = projectionKind;
        this.type = type;
    }

    @Override
    public TypeRef getType() {
        return type;
    }

    @Override
    public ProjectionKind getProjectionKind() {
        return projectionKind;
    }

    @Override
    public boolean isStarProjection() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        // Only another TypeProjectionImpl can be equal; a projection of another class with the
        // same kind and type never is.
        return other instanceof TypeProjectionImpl && projectionKind == ((TypeProjectionImpl) other).projectionKind
                && type.equals(((TypeProjectionImpl) other).type);
    }

    @Override
    public int hashCode() {
        return projectionKind.hashCode() * 31 + type.hashCode();
    }

    @Override
    public String toString() {
        switch (projectionKind) {
            case IN_VARIANCE:
                return "in " + type;
            case OUT_VARIANCE:
                return "out " + type;
            default:
                return type.toString();
        }
    }
}
