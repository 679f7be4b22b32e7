package unnamed;

/** The elements of an array argument of an annotation (kotlin-reflect's AnnotationArrayArgumentVisitor). */
public interface ArrayElementVisitor {
    void visit(Object value);

    void visitEnum(ClassKey enumClass, Identifier entryName);

    void visitClassLiteral(ClassLiteral literal);

    ArgumentVisitor visitAnnotation(ClassKey classKey);

    void visitEnd();
}
