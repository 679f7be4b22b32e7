package unnamed;

/** A factory of a component that a React host's owner can build. */
public interface ComponentFactory {
}
