// Stand-in for expo-file-system's FileMode (host runtime): how a file handle opens its file, with the mode string of openFileDescriptor.
package expo.modules.filesystem;

public enum FileMode {
    READ("r"),
    WRITE("w"),
    APPEND("wa"),
    TRUNCATE("wt"),
    READ_WRITE("rw");

    private final String descriptor;

    FileMode(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
