package unnamed;

import java.io.Closeable;

/** A file opened on a share or SFTP server: read by position, closed when done. */
public interface RemoteFile extends RandomAccessSource, Closeable {
}
