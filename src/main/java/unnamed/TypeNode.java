package unnamed;

/** The classifier of a type in Kotlin metadata: a class, a type parameter or a type alias. */
public abstract class TypeNode {
}
