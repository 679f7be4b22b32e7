package unnamed;

/** A helper that loads native libraries by path. */
public interface BaseHelper {
    void loadLibrary(int libraryId, String path);
}
