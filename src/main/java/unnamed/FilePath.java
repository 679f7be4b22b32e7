// A path that a write-target provider (MessageCodec) writes at or copies from: its name, its text and whether it is a directory.
package unnamed;

public interface FilePath {
    /** The last name of the path, or null when it has none (or does not exist). */
    String getFileName();

    /** The path as text. */
    String getPath();

    boolean isDirectory();
}
