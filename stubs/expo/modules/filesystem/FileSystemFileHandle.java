// Stand-in for expo-file-system's FileSystemFileHandle (host runtime): an open file's channel, its mode and the descriptor it holds.
package expo.modules.filesystem;

import android.os.ParcelFileDescriptor;

import java.nio.channels.FileChannel;

public final class FileSystemFileHandle {
    public final FileChannel channel;
    public final FileMode mode;
    public final ParcelFileDescriptor descriptor;

    public FileSystemFileHandle(FileChannel channel, FileMode mode, ParcelFileDescriptor descriptor) {
        this.channel = channel;
        this.mode = mode;
        this.descriptor = descriptor;
    }
}
