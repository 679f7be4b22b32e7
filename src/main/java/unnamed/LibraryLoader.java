package unnamed;

/** Loads a native library by its short name; true when it was loaded. */
public interface LibraryLoader {
    boolean loadLibrary(String name);
}
