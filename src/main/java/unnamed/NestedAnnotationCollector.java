// The visitor of an annotation nested in an annotation argument: passes everything to the nested annotation's own visitor and, at the end, stores the one annotation it made in its parent (under name) or in an array's elements.
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class NestedAnnotationCollector implements ArgumentVisitor {
    public CastServer inner;
    public CastServer parent;
    public Identifier name;
    public List arguments;
    public CastServer delegate;
    public List elements;

    @Override
    public void visit(Identifier name, Object value) {
        delegate.visit(name, value);
    }

    @Override
    public void visitClassLiteral(Identifier name, ClassLiteral literal) {
        delegate.visitClassLiteral(name, literal);
    }

    @Override
    public ArrayElementVisitor visitArray(Identifier name) {
        return delegate.visitArray(name);
    }

    @Override
    public void visitEnum(Identifier name, ClassKey enumClass, Identifier entryName) {
        delegate.visitEnum(name, enumClass, entryName);
    }

    @Override
    public ArgumentVisitor visitAnnotation(ClassKey classKey, Identifier name) {
        return delegate.visitAnnotation(classKey, name);
    }

    @Override
    public void visitEnd() {
        delegate.visitEnd();
        // A skipped annotation adds nothing, and then nothing is stored.
        if (arguments.size() != 1) {
            return;
        }
        AnnotationArgument value = new AnnotationArgument((AnnotationRecord) arguments.get(0));
        if (elements != null) {
            elements.add(value);
        } else {
            ((HashMap) parent.primary).put(name, value);
        }
    }
}
