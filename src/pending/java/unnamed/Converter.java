package unnamed;

/**
 * Converts the content of a ValueHolder into an arbitrary object.
 */
public interface Converter {
   Object convert(ValueHolder value);
}
