package unnamed;

/** A Kotlin type as reflection models it. */
public abstract class TypeRef {
    /** The class or type parameter the type is made from, without arguments. */
    public abstract TypeConstructorKey getConstructor();
}
