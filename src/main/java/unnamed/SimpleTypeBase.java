package unnamed;

/** A Kotlin type that is not flexible: a constructor with arguments, marked nullable or not; it is its own argument list. */
public abstract class SimpleTypeBase extends BaseType implements SimpleTypeRef {
}
