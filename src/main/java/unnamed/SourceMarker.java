package unnamed;

/** A source element that names no file: the source of declarations that no file holds. */
public interface SourceMarker extends SourceElement {
}
