package unnamed;

/** A source of events, as {@link Subscribable}; it declares no members of its own. */
public interface EventSource {
}
