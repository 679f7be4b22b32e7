package unnamed;

/** The callback a {@link ResultProvider} is given; it declares no members of its own. */
public interface ProviderCallback {
}
