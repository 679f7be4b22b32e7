package unnamed;

/** Where a Kotlin declaration comes from: a source or class file, or none for a synthesized one. */
public interface SourceElement {
}
