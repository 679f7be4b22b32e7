package unnamed;

/** Sources of declarations. */
public final class Sources {
    /** The source of declarations that no file holds. */
    public static final SourceElement NONE = new SourceElement() {
    };

    private Sources() {
    }
}
