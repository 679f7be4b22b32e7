package unnamed;

/** A function that a class has without declaring it, such as an enum class's static valueOf and values. */
public final class SimpleFunctionDecl implements NamedDecl {
    public final Identifier name;
    public final Declaration container;

    public SimpleFunctionDecl(Identifier name, Declaration container) {
        this.name = name;
        this.container = container;
    }

    @Override
    public Identifier getName() {
        return name;
    }

    @Override
    public Declaration getContainingDeclaration() {
        return container;
    }
}
