package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

/** A file opened on a share or SFTP server: read by position, closed when done. */
public interface RemoteFile extends RandomAccessSource, Closeable {
    /** A client's read by position. */
    interface Reader {
        int read(long position, byte[] buffer, int offset, int length) throws IOException;
    }

    /** The file of the given size that reader reads (its IOException unchecked) and closer closes. */
    static RemoteFile of(long size, Reader reader, Closeable closer) {
        return new RemoteFile() {
            @Override
            public long size() {
                return size;
            }

            @Override
            public int readAt(long position, byte[] buffer, int offset, int length) {
                try {
                    return reader.read(position, buffer, offset, length);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public void close() throws IOException {
                closer.close();
            }
        };
    }
}
