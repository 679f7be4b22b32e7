package unnamed;

/** Finds what a declaration belongs to. */
public final class TypeUtils {
    private TypeUtils() {
    }

    /** The built-in types of the module that holds the declaration: the first container that is a module. */
    public static BuiltInTypes builtInsOf(Declaration declaration) {
        Declaration container = declaration;
        while (!(container instanceof BuiltInTypes)) {
            container = container.getContainingDeclaration();
        }
        return (BuiltInTypes) container;
    }
}
