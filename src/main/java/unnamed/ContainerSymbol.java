package unnamed;

/** A declaration that holds others: a class, a package, a module. */
public interface ContainerSymbol extends DeclarationSymbol {
}
