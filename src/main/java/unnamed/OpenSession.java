package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** A remote file opened through a pooled connection; closing it closes the file and gives the connection back. */
public final class OpenSession implements Closeable {
    public final RemoteFile file;
    public final PooledConnection connection;

    public OpenSession(RemoteFile file, PooledConnection connection) {
        this.file = file;
        this.connection = connection;
    }

    @Override
    public void close() throws IOException {
        try {
            file.close();
        } finally {
            connection.close();
        }
    }
}
