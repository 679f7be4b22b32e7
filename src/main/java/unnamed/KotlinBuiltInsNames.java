/*
 * Defines the class ids for kotlin.Deprecated, kotlin.ReplaceWith and kotlin.DeprecationLevel.
 * Each id pairs the kotlin package name with the class's simple name, and instances of this holder
 * can't be made.
 */
package unnamed;

/** Ids of Kotlin's built-in classes. */
public final class KotlinBuiltInsNames {
    private static final QualifiedName KOTLIN = new QualifiedName("kotlin");

    public static final ClassIdRef deprecatedFqName = new ClassIdRef(KOTLIN, new QualifiedName("Deprecated"));
    public static final ClassIdRef replaceWithFqName = new ClassIdRef(KOTLIN, new QualifiedName("ReplaceWith"));
    public static final ClassIdRef deprecationLevelFqName = new ClassIdRef(KOTLIN, new QualifiedName("DeprecationLevel"));

    private KotlinBuiltInsNames() {
    }
}
