package unnamed;

/** The visibility declarations get when they state none: public. */
public final class VisibilityDefaults {
    public static final Visibility DEFAULT = new Visibility("public");

    private VisibilityDefaults() {
    }
}
