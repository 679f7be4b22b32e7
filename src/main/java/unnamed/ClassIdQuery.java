package unnamed;

import java.util.List;

/** A request for a Java class by the segments of its path: the package's names, then the class's name inside it. */
public final class ClassIdQuery {
    public final List<String> segments;

    public ClassIdQuery(List<String> segments) {
        this.segments = segments;
    }

    public ClassKey classId() {
        return TypeResolver.resolve(segments).classId();
    }
}
