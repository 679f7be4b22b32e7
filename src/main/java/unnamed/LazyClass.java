package unnamed;

/** A Kotlin class that reflection reads when asked. */
public interface LazyClass {
    /** The class's type, with its own type parameters as arguments. */
    BaseType toType();
}
