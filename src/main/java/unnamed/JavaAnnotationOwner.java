package unnamed;

import java.util.Collection;

/** A Java element that carries annotations. */
public interface JavaAnnotationOwner {
    /** The annotation of the given class, or null when the element has none. */
    AnnotationModel findAnnotation(QualifiedName annotation);

    Collection getAnnotations();
}
