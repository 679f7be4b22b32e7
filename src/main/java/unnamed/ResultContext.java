package unnamed;

/** The context of a result that an {@link EventHandler2} receives; it declares no members. */
public interface ResultContext {
}
