package unnamed;

/** The base of event filters such as {@link AllEventsFilter}; it declares no members of its own. */
public abstract class ListParser {
}
