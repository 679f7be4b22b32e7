package unnamed;

/** Replaces Kotlin types, such as type parameters, with type arguments. */
public abstract class TypeSubstitution {
    /** The argument that replaces the type, or null to leave the type as it is. */
    public abstract TypeProjection getSubstitution(TypeRef key);

    /** Whether contravariant captured types are approximated (raw types). */
    public boolean isRaw() {
        return false;
    }

    /** Whether the substitution replaces nothing; a substitution is taken to replace something. */
    public boolean isEmpty() {
        return false;
    }
}
