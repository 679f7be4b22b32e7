package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** A logged-in connection to an SMB share or SFTP server that opens files by path. */
public interface NetSession extends Closeable {
    RemoteFile openFile(String path) throws IOException;
}
