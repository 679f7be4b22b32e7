// A constant value in Kotlin metadata (an annotation argument, a property's compile-time value).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ValueProto extends ProtoMessage {
    public static final int BYTE = 0, CHAR = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6,
            BOOLEAN = 7, STRING = 8, CLASS = 9, ENUM = 10, ANNOTATION = 11, ARRAY = 12;
    public int type;
    public long intValue;
    public float floatValue;
    public double doubleValue;
    /** Name-table index of a string, or of an enum entry's name. */
    public int stringValue;
    /** Name-table index of a class (CLASS, or an ENUM's class). */
    public int classId;
    public AnnotationProto annotation;
    public final List<ValueProto> arrayElements = new ArrayList<>();
}
