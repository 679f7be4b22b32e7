// One annotation read from a compiled class: its type, its arguments by name and where it was found.
package unnamed;

import java.util.Map;

public final class AnnotationRecord {
    public final BaseType type;
    public final Map arguments;
    public final SourceRef source;

    public AnnotationRecord(BaseType type, Map arguments, SourceRef source) {
        this.type = type;
        this.arguments = arguments;
        this.source = source;
    }
}
