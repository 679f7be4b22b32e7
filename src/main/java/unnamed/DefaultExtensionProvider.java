package unnamed;

/** The JVM extensions of Kotlin metadata. */
public final class DefaultExtensionProvider implements ExtensionProvider {
}
