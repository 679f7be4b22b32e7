package unnamed;

import java.util.Map;

/** An annotation of a built-in Kotlin class: its class and its arguments by name. */
public final class AnnotationInstance {
    public final ModuleRef module;
    public final ClassIdRef annotationClass;
    public final Map arguments;

    public AnnotationInstance(ModuleRef module, ClassIdRef annotationClass, Map arguments) {
        this.module = module;
        this.annotationClass = annotationClass;
        this.arguments = arguments;
    }
}
