package unnamed;

/** Replaces the types of a declaration, as a type substitution gives them. */
public abstract class Substitutor {
    /** The type with the substitution applied where it is used as given, or null when it can't be used so. */
    public abstract TypeRef substitute(TypeRef type, ProjectionKind howUsed);
}
