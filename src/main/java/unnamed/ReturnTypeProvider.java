package unnamed;

/** Converts a function's returned value for JavaScript, and tells the kind of value it gives. */
public interface ReturnTypeProvider {
    Object convert(Object value);

    ReturnType getReturnType();
}
