package unnamed;

/** Where the annotations of a Kotlin element are looked up. */
public final class AnnotationLookup {
    /** The key of the annotations written on the element itself. */
    public static final UserDataKey key = new UserDataKey() {
    };

    private AnnotationLookup() {
    }
}
