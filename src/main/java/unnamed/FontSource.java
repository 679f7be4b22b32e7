package unnamed;

/** Where a font's data comes from: an app asset or a file. */
public interface FontSource {
}
