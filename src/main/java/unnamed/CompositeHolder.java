// A pair of objects behind a kind: Kotlin metadata's annotation and constant reader (module, missing classes),
// a parser with the values it yields (kind 13), an edit text with its text watcher (the emoji helper).
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import expo.modules.kotlin.jni.ExpectedType;

public class CompositeHolder implements StreamParser {
    public final Object first;
    public final int kind;
    public final Object second;

    public CompositeHolder(Object first, Object second) {
        this(first, 0, second);
    }

    public CompositeHolder(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    /** The annotation's class by its internal name, and each argument's value by its name. */
    public LoadedAnnotation loadAnnotation(AnnotationProto proto, NameTable nameTable) {
        Map<String, Object> arguments = new LinkedHashMap<>();
        for (Map.Entry<Integer, ValueProto> argument : proto.arguments.entrySet()) {
            arguments.put(nameTable.getString(argument.getKey()), loadConstant(null, argument.getValue(), nameTable));
        }
        return new LoadedAnnotation(nameTable.getQualifiedClassName(proto.id), arguments);
    }

    /** The value as its Java constant: numbers, chars and booleans boxed, strings, class names, enum entries as "Class.NAME", nested annotations, arrays as lists. */
    public Object loadConstant(ExpectedType expectedType, ValueProto value, NameTable nameTable) {
        switch (value.type) {
            case ValueProto.BYTE:
                return (byte) value.intValue;
            case ValueProto.CHAR:
                return (char) value.intValue;
            case ValueProto.SHORT:
                return (short) value.intValue;
            case ValueProto.INT:
                return (int) value.intValue;
            case ValueProto.LONG:
                return value.intValue;
            case ValueProto.FLOAT:
                return value.floatValue;
            case ValueProto.DOUBLE:
                return value.doubleValue;
            case ValueProto.BOOLEAN:
                return value.intValue != 0;
            case ValueProto.STRING:
                return nameTable.getString(value.stringValue);
            case ValueProto.CLASS:
                return nameTable.getQualifiedClassName(value.classId);
            case ValueProto.ENUM:
                return nameTable.getQualifiedClassName(value.classId) + "." + nameTable.getString(value.stringValue);
            case ValueProto.ANNOTATION:
                return loadAnnotation(value.annotation, nameTable);
            case ValueProto.ARRAY: {
                List<Object> elements = new ArrayList<>();
                for (ValueProto element : value.arrayElements) {
                    elements.add(loadConstant(null, element, nameTable));
                }
                return elements;
            }
            default:
                throw new IllegalStateException("Unsupported annotation argument type: " + value.type);
        }
    }
}
