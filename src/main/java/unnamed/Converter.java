package unnamed;

/**
 * Converts the content of a MutableHolder into an arbitrary object.
 */
public interface Converter {
   Object convert(MutableHolder value);
}
