/*
 * Wraps one smbj login to a disk share as a NetSession. openFile opens an existing file read-only
 * and exposes its size and positional reads. close logs the session off, then closes the
 * connection and the client.
 */
package unnamed;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;
import java.io.IOException;
import java.util.EnumSet;

/** A logged-in SMB connection to one disk share (smbj's client, connection, session and share). */
public final class DiskConnection implements NetSession {
    public final SMBClient client;
    public final Connection connection;
    public final Session session;
    public final DiskShare share;

    public DiskConnection(SMBClient client, Connection connection, Session session, DiskShare share) {
        this.client = client;
        this.connection = connection;
        this.session = session;
        this.share = share;
    }

    @Override
    public RemoteFile openFile(String path) throws IOException {
        // FILE_OPEN fails when the file does not exist instead of creating it. SMB2ShareAccess.ALL
        // lets others read, write or delete the file while it is open.
        File file = share.openFile(path, EnumSet.of(AccessMask.GENERIC_READ), null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, null);
        // The size is the end-of-file from the standard information. The lambda passes the
        // position as smbj's file offset and the offset as the buffer offset.
        return RemoteFile.of(file.getFileInformation().getStandardInformation().getEndOfFile(),
                (position, buffer, offset, length) -> file.read(buffer, position, offset, length), file);
    }

    @Override
    public void close() throws IOException {
        // The finally block closes the connection and client even when logoff throws.
        try {
            session.logoff();
        } finally {
            connection.close();
            client.close();
        }
    }
}
