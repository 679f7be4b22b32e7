package unnamed;

/** A type parameter of a Kotlin class or function. */
public interface TypeParameterDecl extends Declaration {
}
