package unnamed;

/** A Kotlin declaration that has a name. */
public interface NamedDecl extends Declaration {
    Identifier getName();
}
