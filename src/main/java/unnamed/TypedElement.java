package unnamed;

/** A declaration that has a Kotlin type: a property, a parameter, a constant. */
public interface TypedElement extends TypedSource {
}
