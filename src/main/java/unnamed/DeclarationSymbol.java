package unnamed;

/** A Kotlin declaration as kotlin-reflect's symbols describe it: named, and held by its container. */
public interface DeclarationSymbol extends NamedDecl {
    Identifier getName();

    /** The class, package or module that holds the declaration. */
    ContainerSymbol getContainingSymbol();

    @Override
    default Declaration getContainingDeclaration() {
        return getContainingSymbol();
    }
}
