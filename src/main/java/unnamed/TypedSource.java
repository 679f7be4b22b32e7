package unnamed;

/** A declaration source that has a Kotlin type. */
public interface TypedSource {
    TypeRef getType();
}
