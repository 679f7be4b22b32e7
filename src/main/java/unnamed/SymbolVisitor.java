package unnamed;

/** Visits declarations by their kind, with data of the caller's choice. */
public interface SymbolVisitor {
    Object visitProperty(PropertySymbol property, Object data);
}
