package unnamed;

/** What the runtime knows of a record class: the class, its annotations, its fields in index order, and its slots. */
public final class RecordDescriptor {
    public final Class<?> recordClass;
    public final AnnotationRef[] annotations;
    public final PropertyInfo[] fields;
    public final PropertyCache[] caches;

    public RecordDescriptor(Class<?> recordClass, AnnotationRef[] annotations, PropertyInfo[] fields, PropertyCache[] caches) {
        this.recordClass = recordClass;
        this.annotations = annotations;
        this.fields = fields;
        this.caches = caches;
    }
}
