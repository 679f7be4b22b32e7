package unnamed;

import java.util.List;

/** A Kotlin function or property with its own type parameters, as reflection describes it. */
public interface GenericDeclaration extends Declaration {
    /** The declaration's type parameters, as TypeParameterDecls. */
    List getTypeParameters();
}
