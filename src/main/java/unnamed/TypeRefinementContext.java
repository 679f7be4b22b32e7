package unnamed;

/** Refines Kotlin types and declarations for the module they are seen from. */
public interface TypeRefinementContext {
    /** The module that sees types as they are. */
    TypeRefinementContext DEFAULT = type -> type;

    /** The type as this module sees it. */
    TypeRef refineType(TypeRef type);
}
