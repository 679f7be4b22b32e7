// An annotation class as Kotlin reflection resolves it: what its annotations are typed as.
package unnamed;

public interface AnnotationClass {
    /** The class's type without arguments. */
    BaseType type();
}
