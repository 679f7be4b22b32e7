package unnamed;

/** A Kotlin type that is not a lazy wrapper, as reflection models it. */
public abstract class BaseType extends TypeRef {
    /** Not a wrapper: the type is its own unwrapped form. */
    @Override
    public final BaseType unwrap() {
        return this;
    }

    /** The same type with other attributes. */
    public abstract BaseType replaceAttributes(TypeAttributes attributes);

    /** The same type, marked nullable or not as given. */
    public abstract BaseType makeNullableAsSpecified(boolean markedNullable);
}
