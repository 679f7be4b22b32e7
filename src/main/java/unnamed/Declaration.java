package unnamed;

/** A Kotlin declaration (class, function, property, parameter...) as reflection describes it. */
public interface Declaration {
    /** The declaration that holds this one (a class, a function, a module...). */
    Declaration getContainingDeclaration();
}
