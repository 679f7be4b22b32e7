package unnamed;

/** The built-in Kotlin types of a module, as reflection models them. */
public interface BuiltInTypes {
    /** The bound of a type parameter that declares none: Any?. */
    TypeRef defaultBound();

    /** The built-in class of that qualified name. */
    ProgressInfo classByName(QualifiedName name);
}
