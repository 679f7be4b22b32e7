package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The annotations of a Kotlin element, read when first asked for. */
public final class AnnotationSet {
    public static final AnnotationSet EMPTY = new AnnotationSet(LazyKt.lazyOf(Collections.emptyList()));

    /** The annotations (DeclaredAnnotation and others), as a lazily computed List. */
    public final Lazy lazyAnnotations;

    public AnnotationSet(Lazy lazyAnnotations) {
        this.lazyAnnotations = lazyAnnotations;
    }

    public List getAnnotations() {
        return (List) lazyAnnotations.getValue();
    }

    /** The declared annotation of the given class, or null when there is none. */
    public DeclaredAnnotation findAnnotation(QualifiedName name) {
        for (Object annotation : getAnnotations()) {
            if (annotation instanceof DeclaredAnnotation && ((DeclaredAnnotation) annotation).name.equals(name)) {
                return (DeclaredAnnotation) annotation;
            }
        }
        return null;
    }
}
