package unnamed;

/** The name an unnamed annotation argument goes by: "value". */
public final class DefaultKeys {
    public static final Identifier DEFAULT_KEY = ArgumentNames.VALUE;

    private DefaultKeys() {
    }
}
