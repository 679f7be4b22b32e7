/*
 * Serves the storage backend straight from java.io.File, keeping no state but the root. A folder
 * is named by its path string: openDirectory and listDirectories wrap a subdirectory's path in a
 * DownloadFolder, and the per-file methods take that path back as folderId and resolve names
 * against it. Names given to openDirectory and deleteEntry resolve against the root instead.
 */
package unnamed;

import android.os.StatFs;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.io.FilesKt;

/** Storage backend on a folder of the app's own files (the downloads folder when no tree is picked); a folder's id is its path. */
public final class LocalStorage implements StorageBackend {
    public final File root;

    public LocalStorage(File root) {
        this.root = root;
    }

    @Override
    public String getPath() {
        return root.getPath();
    }

    // The app's own folder can always be made.
    @Override
    public boolean available() {
        return root.isDirectory() || root.mkdirs();
    }

    @Override
    public DownloadFolder openDirectory(String name, boolean ensure) {
        File dir = new File(root, name);
        if (ensure) {
            // The result of mkdirs is not checked; the isDirectory test below decides, giving null
            // when creation failed or the name is an existing plain file.
            dir.mkdirs();
        }
        return dir.isDirectory() ? new DownloadFolder(this, dir.getPath()) : null;
    }

    @Override
    public Pair<Long, Long> getStorageSpace() {
        StatFs stat = new StatFs(root.getPath());
        // The pair is (available bytes, total bytes) of the file system holding the root.
        return new Pair<>(stat.getAvailableBytes(), stat.getTotalBytes());
    }

    @Override
    public Map<String, DownloadFolder> listDirectories() {
        Map<String, DownloadFolder> folders = new LinkedHashMap<>();
        // listFiles gives null when the root is not a readable directory, which leaves the map
        // empty.
        File[] files = root.listFiles(File::isDirectory);
        if (files != null) {
            for (File dir : files) {
                folders.put(dir.getName(), new DownloadFolder(this, dir.getPath()));
            }
        }
        return folders;
    }

    @Override
    public void deleteEntry(String name) {
        FilesKt.deleteRecursively(new File(root, name));
    }

    @Override
    public Long fileSize(String folderId, String name) {
        File file = new File(folderId, name);
        // Null both for a missing name and for a name that is a directory.
        return file.isFile() ? file.length() : null;
    }

    @Override
    public java.io.OutputStream openOutput(String folderId, String name, boolean append) throws java.io.IOException {
        // With append false an existing file is truncated; with append true writing continues at
        // its end.
        return new java.io.FileOutputStream(new File(folderId, name), append);
    }

    @Override
    public void rename(String folderId, String from, String to) throws java.io.IOException {
        // REPLACE_EXISTING lets the move overwrite a file already named to; without it an existing
        // target makes the move fail.
        java.nio.file.Files.move(new File(folderId, from).toPath(), new File(folderId, to).toPath(),
            java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    @Override
    public Map<String, Long> entries(String folderId) {
        Map<String, Long> result = new LinkedHashMap<>();
        File[] files = new File(folderId).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped, so only plain files appear, each with its length in
                // bytes.
                if (file.isFile()) result.put(file.getName(), file.length());
            }
        }
        return result;
    }

    @Override
    public void remove(String folderId, String name) {
        new File(folderId, name).delete();
    }

    @Override
    public java.io.InputStream openInput(String folderId, String name) throws java.io.IOException {
        return new java.io.FileInputStream(new File(folderId, name));
    }

    @Override
    public Map<String, String> resolvePaths(String folderId, java.util.List<String> names) {
        Map<String, String> result = new LinkedHashMap<>();
        for (String name : names) {
            File file = new File(folderId, name);
            // Names that are not existing files are left out, so the map can hold fewer entries
            // than names, in the order given.
            if (file.isFile()) result.put(name, file.getAbsolutePath());
        }
        return result;
    }
}
