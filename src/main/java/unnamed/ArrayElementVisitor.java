package unnamed;

/** The elements of an array argument of an annotation (kotlin-reflect's AnnotationArrayArgumentVisitor). */
public interface ArrayElementVisitor {
    void visit(Object value);

    void visitEnd();
}
