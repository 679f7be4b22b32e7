// A disk cache's storage (Fresco's DefaultDiskStorage) as MultiTypeHolder2's file visits use it: its directories, its clock and its file names.
package unnamed;

import java.io.File;

public final class FileStore {
    // Files sit in one of this many shard directories under the version directory.
    private static final int SHARD_COUNT = 100;

    public final File rootDirectory;
    public final File versionDirectory;
    public final Object clock;

    public FileStore(File rootDirectory, File versionDirectory, Object clock) {
        this.rootDirectory = rootDirectory;
        this.versionDirectory = versionDirectory;
        this.clock = clock;
    }

    /**
     * A cache file's name read as a kind-9 MultiTypeHolder: primary its type (".cnt" content,
     * ".tmp" a temporary "id.n.tmp", the constants themselves), secondary the resource id. Null for
     * any other name, or a file outside the shard directory of its id.
     */
    public static MultiTypeHolder parseFileInfo(FileStore store, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot <= 0) {
            return null;
        }
        String extension = name.substring(dot);
        String type = ".cnt".equals(extension) ? ".cnt" : ".tmp".equals(extension) ? ".tmp" : null;
        if (type == null) {
            return null;
        }
        String resourceId = name.substring(0, dot);
        if (type == ".tmp") {
            int numberDot = resourceId.lastIndexOf('.');
            if (numberDot <= 0) {
                return null;
            }
            resourceId = resourceId.substring(0, numberDot);
        }
        File shard = new File(store.versionDirectory, String.valueOf(Math.abs(resourceId.hashCode() % SHARD_COUNT)));
        return shard.equals(file.getParentFile()) ? new MultiTypeHolder(type, 9, resourceId) : null;
    }
}
