package unnamed;

/** A platform's extensions of Kotlin metadata; the JVM's is DefaultExtensionProvider. */
public interface ExtensionProvider {
    Companion Companion = new Companion();

    /** The interface's companion object, as Kotlin compiles it. */
    final class Companion {
        private Companion() {
        }
    }
}
