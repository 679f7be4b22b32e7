package unnamed;

import java.util.Map;

/** An annotation written on a Kotlin declaration: its class name and its arguments by name. */
public final class DeclaredAnnotation {
    public final QualifiedName name;
    /** Identifier to TypedConstant. */
    public final Map arguments;

    public DeclaredAnnotation(QualifiedName name, Map arguments) {
        this.name = name;
        this.arguments = arguments;
    }
}
