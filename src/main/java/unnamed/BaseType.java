package unnamed;

/** A Kotlin type that is not a lazy wrapper, as reflection models it. */
public abstract class BaseType extends TypeRef {
}
