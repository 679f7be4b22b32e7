package unnamed;

/** A Kotlin type as reflection models it. */
public abstract class TypeRef {
}
