package unnamed;

/** The source of a result that an {@link EventHandler2} receives; it declares no members. */
public interface ResultSource {
}
