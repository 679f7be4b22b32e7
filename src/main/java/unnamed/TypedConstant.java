package unnamed;

/** An argument of an annotation: a constant with its Kotlin type. */
public interface TypedConstant extends TypedElement {
}
