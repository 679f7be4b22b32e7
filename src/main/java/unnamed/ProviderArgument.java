package unnamed;

/** One of the three arguments a {@link ResultProvider} takes; it declares no members of its own. */
public interface ProviderArgument {
}
