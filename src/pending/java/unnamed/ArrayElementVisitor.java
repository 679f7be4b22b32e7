// Receives the elements of one array argument of a compiled annotation, then its end.
package unnamed;

public interface ArrayElementVisitor {
    void visit(Object value);

    void visitEnum(ClassKey enumClass, Identifier entryName);

    void visitClassLiteral(ClassLiteral literal);

    ArgumentVisitor visitAnnotation(ClassKey classKey);

    void visitEnd();
}
