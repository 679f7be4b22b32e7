package unnamed;

/**
 * Adds no members of its own to EventSource.
 */
public interface Subscribable extends EventSource {
}
