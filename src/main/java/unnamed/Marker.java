package unnamed;

/** A type that marks its implementations, as {@link EmptyImplementation}; it declares no members. */
public interface Marker {
}
