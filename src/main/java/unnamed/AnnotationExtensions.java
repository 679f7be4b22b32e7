// The extension keys under which Kotlin metadata protos carry their annotations and compile-time values.
package unnamed;

/**
 * Each key is the string literal of its own field name, and Java interns literals, so every
 * instance holds the very same key objects.
 */
public class AnnotationExtensions {
    public final Object classAnnotation = "classAnnotation";
    public final Object constructorAnnotation = "constructorAnnotation";
    public final Object functionAnnotation = "functionAnnotation";
    public final Object propertyAnnotation = "propertyAnnotation";
    public final Object propertyGetterAnnotation = "propertyGetterAnnotation";
    public final Object propertySetterAnnotation = "propertySetterAnnotation";
    /**
     * Unlike its neighbours, this key names a compile-time value, not an annotation.
     */
    public final Object compileTimeValue = "compileTimeValue";
    public final Object enumEntryAnnotation = "enumEntryAnnotation";
    public final Object parameterAnnotation = "parameterAnnotation";
    public final Object typeAnnotation = "typeAnnotation";
    public final Object typeParameterAnnotation = "typeParameterAnnotation";
}
