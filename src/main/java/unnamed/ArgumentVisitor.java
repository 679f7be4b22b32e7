package unnamed;

/** The arguments of an annotation read from a class file, one call each (kotlin-reflect's AnnotationArgumentVisitor). */
public interface ArgumentVisitor {
    /** A plain value: a primitive, a String, an int[]... */
    void visit(Identifier name, Object value);

    void visitClassLiteral(Identifier name, ClassLiteral classLiteral);

    /** An enum entry: the enum class and the entry's name. */
    void visitEnum(Identifier name, ClassKey enumClass, Identifier entryName);

    /** A nested annotation; the visitor of its arguments, or null to skip them. */
    ArgumentVisitor visitAnnotation(ClassKey annotationClass, Identifier name);

    /** An array argument; the visitor of its elements, or null to skip them. */
    ArrayElementVisitor visitArray(Identifier name);

    /** The annotation's arguments are all read. */
    void visitEnd();
}
