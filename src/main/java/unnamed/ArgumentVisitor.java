package unnamed;

/** The arguments of an annotation read from a class file, one call each (kotlin-reflect's AnnotationArgumentVisitor). */
public interface ArgumentVisitor {
    /** A plain value: a primitive, a String, an int[]... */
    void setAttribute(SymbolName name, Object value);

    void onResetAction(SymbolName name, ClassLiteral classLiteral);

    /** An enum entry: the enum class and the entry's name. */
    void onPartitionChanged(SymbolName name, ClassIdentifier enumClass, SymbolName entryName);

    /** A nested annotation; the visitor of its arguments, or null to skip them. */
    ArgumentVisitor createDelegate(ClassIdentifier annotationClass, SymbolName name);

    /** An array argument; the visitor of its elements, or null to skip them. */
    ArrayVisitor createDataSource(SymbolName name);

    /** The annotation's arguments are all read. */
    void onRecycled();
}
