package unnamed;

/** The attributes (annotations and the like) attached to a Kotlin type. */
public interface TypeAttributes {
    /** No attributes. */
    TypeAttributes EMPTY = new TypeAttributes() {
        @Override
        public Annotations getAnnotations() {
            return AnnotationsList.EMPTY;
        }
    };

    /** The annotations among the attributes. */
    Annotations getAnnotations();
}
