package unnamed;

/** Replaces Kotlin types, such as type parameters, with type arguments. */
public abstract class TypeSubstitution {
    /** The argument that replaces the type, or null to leave the type as it is. */
    public abstract TypeProjection getSubstitution(TypeRef key);
}
