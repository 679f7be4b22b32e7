package unnamed;

import io.github.expo.modules.v2.types.TypeDescriptor;

/** One field of a record: its name, annotations, type, index, and the accessor that reads and writes it. */
public final class PropertyInfo {
    public final String name;
    public final AnnotationRef[] annotations;
    public final TypeDescriptor type;
    public final int index;
    public final FieldAccessor accessor;

    public PropertyInfo(String name, AnnotationRef[] annotations, TypeDescriptor type, int index, FieldAccessor accessor) {
        this.name = name;
        this.annotations = annotations;
        this.type = type;
        this.index = index;
        this.accessor = accessor;
    }
}
