package unnamed;

/** The reflection factory property references go through. */
public final class RefFactories {
    private RefFactories() {
    }

    public static final RefFactory factory = new RefFactory();
}
