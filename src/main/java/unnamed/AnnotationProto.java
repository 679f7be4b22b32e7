// An annotation in Kotlin metadata: its class (a name-table index) and its arguments (name index to value).
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnnotationProto extends ProtoMessage {
    public int id;
    public final Map<Integer, ValueProto> arguments = new LinkedHashMap<>();
}
