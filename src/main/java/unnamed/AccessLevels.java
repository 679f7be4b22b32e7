package unnamed;

/** The access levels declarations get when they state none. */
public final class AccessLevels {
    /** Public, the same value as VisibilityDefaults.DEFAULT. */
    public static final AccessLevel DEFAULT = VisibilityDefaults.DEFAULT;

    private AccessLevels() {
    }
}
