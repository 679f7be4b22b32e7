// Reads the annotations of compiled classes for Kotlin reflection: resolves an annotation class and collects its arguments through a CastServer visitor.
package unnamed;

import java.util.List;

public abstract class AnnotationLoader {
    public final ModuleRef module;

    protected AnnotationLoader(ModuleRef module) {
        this.module = module;
    }

    /** Whether annotations of this class are left out (an implicit container of repeated annotations). */
    public abstract boolean isSkipped(ClassKey classKey);

    /** The annotation class that the class id names in the module. */
    public abstract AnnotationClass resolveClass(ClassKey classKey);

    /** A visitor that collects one annotation's arguments and, at its end, adds the annotation to result. */
    public CastServer loadAnnotation(ClassKey classKey, SourceRef source, List result) {
        return new CastServer(this, resolveClass(classKey), classKey, result, source);
    }
}
