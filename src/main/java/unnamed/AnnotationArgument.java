// An annotation argument that is itself an annotation.
package unnamed;

public final class AnnotationArgument extends ArgumentValue {
    public AnnotationArgument(AnnotationRecord annotation) {
        super(annotation);
    }
}
