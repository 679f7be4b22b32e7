package unnamed;

/** The constructor of a Kotlin type: its class or type parameter without arguments. */
public interface TypeConstructorKey {
    /** The class or type parameter that makes the type. */
    Declaration getDeclaration();
}
