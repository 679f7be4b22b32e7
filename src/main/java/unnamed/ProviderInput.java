package unnamed;

/** The input a {@link ResultProvider} provides from; it declares no members of its own. */
public interface ProviderInput {
}
