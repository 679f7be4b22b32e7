// Where a declaration comes from, as Kotlin reflection records it with an annotation (NONE: nowhere known).
package unnamed;

public interface SourceRef {
    SourceRef NONE = new SourceRef() {
        @Override
        public String toString() {
            return "NO_SOURCE";
        }
    };
}
