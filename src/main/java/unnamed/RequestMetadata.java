package unnamed;

/** A Kotlin function declaration of a class, which a platform may or may not provide. */
public interface RequestMetadata {
}
