package unnamed;

/** The constructor of a Kotlin type: its class or type parameter without arguments. */
public interface TypeConstructorKey extends TypeConstructorRef {
    /** The class or type parameter that makes the type. */
    Declaration getDeclaration();

    /** The type parameters, as TypeParameterDecls: a classifier's own; a type parameter's constructor has none. */
    default java.util.List getParameters() {
        Declaration declaration = getDeclaration();
        return declaration instanceof ClassifierNode ? ((ClassifierNode) declaration).getTypeConstructor().getParameters() : java.util.Collections.emptyList();
    }

    /** The direct supertypes, as TypeRefs: a classifier's supertypes, a type parameter's upper bounds. */
    default java.util.Collection getSupertypes() {
        Declaration declaration = getDeclaration();
        if (declaration instanceof ClassifierNode) {
            return ((ClassifierNode) declaration).getTypeConstructor().getSupertypes();
        }
        return declaration instanceof TypeParameterDecl ? ((TypeParameterDecl) declaration).getUpperBounds() : java.util.Collections.emptyList();
    }
}
