// Collects the elements of one array argument of an annotation and, at its end, stores the array in its parent CastServer visitor under its name.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArrayArgumentCollector implements ArrayElementVisitor {
    public AnnotationLoader loader;
    public Identifier name;
    public CastServer parent;
    public ArrayList elements;

    public ArrayArgumentCollector(int kind) {
    }

    @Override
    public void visit(Object value) {
        ArgumentValue argument = ArgumentValues.create(loader.module, value);
        elements.add(argument != null ? argument : new ErrorArgument("Unsupported annotation argument: " + name));
    }

    @Override
    public void visitEnum(ClassKey enumClass, Identifier entryName) {
        elements.add(new EnumArgument(enumClass, entryName));
    }

    @Override
    public void visitClassLiteral(ClassLiteral literal) {
        elements.add(new ClassLiteralValue(new NormalClassRef(literal)));
    }

    /** A nested annotation element: collected on its own and added once its visitor ends. */
    @Override
    public ArgumentVisitor visitAnnotation(ClassKey classKey) {
        ArrayList list = new ArrayList();
        CastServer inner = loader.loadAnnotation(classKey, SourceRef.NONE, list);
        NestedAnnotationCollector collector = new NestedAnnotationCollector();
        collector.inner = inner;
        collector.arguments = list;
        collector.delegate = inner;
        collector.elements = elements;
        return collector;
    }

    @Override
    public void visitEnd() {
        ((HashMap) parent.primary).put(name, new ArrayArgument(elements));
    }
}
