package unnamed;

/** A type argument of a Kotlin type: a type with its variance, or a star. */
public interface TypeProjection {
    /** The projected type. */
    TypeRef getType();
}
