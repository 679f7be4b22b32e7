package unnamed;

/** The service that loads Kotlin's built-in classes, found through ServiceLoader (META-INF/services). */
public interface BuiltInsProvider {
}
