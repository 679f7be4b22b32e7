package unnamed;

/** A type substitution that replaces types by their type constructor. */
public abstract class TypeSubstitutionBase {
    /** The argument that replaces types made by the constructor, or null to leave them. */
    public abstract TypeProjection get(TypeConstructorKey key);

    /** Whether captured types may be approximated while substituting. */
    public boolean allowsApproximation() {
        return true;
    }

    /** Whether the substitution replaces nothing; a substitution is taken to replace something. */
    public boolean isEmpty() {
        return false;
    }
}
