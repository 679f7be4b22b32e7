package unnamed;

/** A type argument of a Kotlin type: a type with its variance, or a star. */
public interface TypeProjection extends TypeArgumentRef {
    /** The projected type; for a star, the type parameter's first upper bound. */
    TypeRef getType();

    /** How the type is used: invariant, in or out (a star is out). */
    ProjectionKind getProjectionKind();

    boolean isStarProjection();
}
