package unnamed;

import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.smbj.common.SMBRuntimeException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import net.schmizz.sshj.sftp.SFTPException;

/** How remote failures are told apart: a broken connection, a login that carries a secret, an error made an IOException. */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** A failure of the connection itself, not an answer of the server about a file or a login. */
    public static boolean isConnectionError(Throwable e) {
        if (e instanceof SMBApiException || e instanceof SFTPException || e instanceof RemoteFileException) {
            return false;
        }
        return e instanceof IOException || e instanceof SMBRuntimeException;
    }

    /** A login with a password: its SMB session is signed; without one the share is read as Guest. */
    public static boolean isEncrypted(NetLogin login) {
        return login.password != null && !login.password.isEmpty();
    }

    /** A server that can't be reached is UNREACHABLE; else the exception as an IOException: one already is, any other becomes the cause of one. */
    public static Exception wrap(Exception e) {
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            if (cause instanceof ConnectException || cause instanceof UnknownHostException || cause instanceof NoRouteToHostException) {
                return new RemoteFileException(NetError.UNREACHABLE, "The server can\u2019t be reached.", e);
            }
        }
        return e instanceof IOException ? (IOException) e : new IOException(e.getMessage(), e);
    }
}
