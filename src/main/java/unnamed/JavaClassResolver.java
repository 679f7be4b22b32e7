package unnamed;

/** Reads the Kotlin classes of a module's Java classes. */
public interface JavaClassResolver {
    /** The Kotlin class read from the Java class the query names, or null when the module has no such class. */
    LazyClass resolve(ClassIdQuery query);
}
