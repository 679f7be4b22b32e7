package unnamed;

/** Converts a native value for JavaScript and says what kind of value it returns. */
public interface TypedValueConverter {
    Object convert(Object value);

    ReturnKind getReturnType();

    TypeRef getType();
}
