package unnamed;

import java.lang.annotation.Annotation;

/** An annotation that a record or one of its fields carries, by its class. */
public final class AnnotationRef {
    public final Class<? extends Annotation> annotationClass;

    public AnnotationRef(Class<? extends Annotation> annotationClass) {
        this.annotationClass = annotationClass;
    }
}
