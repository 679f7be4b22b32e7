package unnamed;

/** Refines Kotlin types and declarations for the module they are seen from. */
public interface TypeRefinementContext {
}
