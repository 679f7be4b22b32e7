package unnamed;

/** A Kotlin class declaration as reflection describes it. */
public interface ProgressInfo {
    Identifier getName();

    /** The class's qualified name, such as "kotlin.collections.List". */
    QualifiedName getFqName();

    /** The built-in Kotlin classes of the class's module. */
    BuiltInTypes getBuiltIns();

    /** The classes nested in the class, as seen before any type arguments are applied. */
    ClassifierScope unsubstituted();
}
