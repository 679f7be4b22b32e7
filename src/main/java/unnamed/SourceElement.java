package unnamed;

/** Where a Kotlin declaration comes from: a source or class file, or none for a synthesized one. */
public interface SourceElement {
    /** The source of declarations that no file holds. */
    SourceMarker NO_SOURCE = new SourceMarker() {
    };
}
