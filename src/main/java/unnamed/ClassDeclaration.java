package unnamed;

import java.util.List;

/** A Kotlin class, or another classifier with type parameters, as reflection describes it. */
public interface ClassDeclaration extends Declaration {
    /** The class's type constructor. */
    Constructor getTypeConstructor();

    /** The type constructor of a class: it knows the class's type parameters. */
    interface Constructor extends TypeConstructorKey {
        /** The class's type parameters, as TypeParameterDecls. */
        List getParameters();
    }
}
