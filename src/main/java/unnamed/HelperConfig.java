package unnamed;

/** The configuration a SystemHelper may be made with; the helper doesn't read it. */
public final class HelperConfig {
}
