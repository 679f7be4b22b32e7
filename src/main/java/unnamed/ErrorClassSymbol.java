package unnamed;

/** The class that error types and error members belong to; no declaration holds it. */
public final class ErrorClassSymbol implements ContainerSymbol, ClassifierDecl {
    private static final Identifier NAME = Identifier.special("<Error class>");

    @Override
    public Identifier getName() {
        return NAME;
    }

    @Override
    public ContainerSymbol getContainingSymbol() {
        return null;
    }
}
