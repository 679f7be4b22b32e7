package unnamed;

/** A Kotlin element that carries annotations: its own, and the sets it keeps under keys. */
public interface AnnotatedSymbol {
    AnnotationSet getAnnotationHolder();

    /** The annotation set the element keeps under the key. */
    AnnotationSet resolve(UserDataKey key);
}
