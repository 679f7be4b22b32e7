package unnamed;

/** Sources of declarations. */
public final class Sources {
    /** The source of declarations that no file holds: SourceElement.NO_SOURCE. */
    public static final SourceElement NONE = SourceElement.NO_SOURCE;

    private Sources() {
    }
}
