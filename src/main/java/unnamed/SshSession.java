package unnamed;

import java.io.IOException;

import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.sftp.SFTPClient;
import net.schmizz.sshj.userauth.UserAuthException;

/** A logged-in SSH connection and its SFTP client. */
public final class SshSession implements NetSession {
    public final SSHClient client;
    public final SFTPClient sftp;

    public SshSession(SSHClient client, SFTPClient sftp) {
        this.client = client;
        this.sftp = sftp;
    }

    @Override
    public RemoteFile openFile(String path) throws IOException {
        net.schmizz.sshj.sftp.RemoteFile file = sftp.open(path);
        return RemoteFile.of(file.length(), file::read, file);
    }

    @Override
    public void close() throws IOException {
        try {
            sftp.close();
        } finally {
            client.disconnect();
        }
    }

    /**
     * A failed SSH login as the user is told it: the host key the verifier refused, a refused login,
     * a server that can't be reached; anything else as an IOException.
     */
    public static Exception toFailure(Exception failure, HostKeyVerifier verifier) {
        if (verifier.rejected) {
            return new RemoteFileException(NetError.HOST_KEY_UNKNOWN, "The server\u2019s host key is not trusted yet.", failure);
        }
        if (failure instanceof UserAuthException) {
            return new RemoteFileException(NetError.LOGIN, "The server refused the login.", failure);
        }
        return ErrorUtils.wrap(failure);
    }
}
