package unnamed;

import java.util.ArrayList;

/**
 * Collects the strings of a @kotlin.Metadata array argument and, at its end, stores them in the
 * reader's header (the ListenerSet's target): kind 0 as its data, kind 1 as its strings.
 */
public final class ArrayCollector implements ArrayElementVisitor {
    private final ListenerSet reader;
    private final int kind;
    private final ArrayList<String> values = new ArrayList<>();

    public ArrayCollector(ListenerSet reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public void visit(Object value) {
        if (value instanceof String) {
            values.add((String) value);
        }
    }

    /** Only strings are collected: enum, class and annotation elements are not kept. */
    @Override
    public void visitEnum(ClassKey enumClass, Identifier entryName) {
    }

    @Override
    public void visitClassLiteral(ClassLiteral literal) {
    }

    @Override
    public ArgumentVisitor visitAnnotation(ClassKey classKey) {
        return null;
    }

    @Override
    public void visitEnd() {
        MetadataHeader header = (MetadataHeader) reader.target;
        String[] result = values.toArray(new String[0]);
        if (kind == 0) {
            header.data = result;
        } else {
            header.strings = result;
        }
    }
}
