package unnamed;

/** Refines Kotlin types and declarations for the module they are seen from. */
public interface TypeRefinementContext {
    /** The type as this module sees it. */
    TypeRef refineType(TypeRef type);
}
