package unnamed;

import com.hierynomus.mserref.NtStatus;
import com.hierynomus.mssmb2.SMB2Dialect;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.Share;
import java.io.InterruptedIOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.userauth.UserAuthException;
import net.schmizz.sshj.userauth.keyprovider.KeyProvider;
import net.schmizz.sshj.userauth.method.AuthKeyboardInteractive;
import net.schmizz.sshj.userauth.method.AuthPassword;
import net.schmizz.sshj.userauth.method.AuthPublickey;
import net.schmizz.sshj.userauth.method.PasswordResponseProvider;
import net.schmizz.sshj.userauth.password.PasswordUtils;

/**
 * Logs in to a remote address: SwitchFunction2's case 19 (the client factory of RemoteFileLoader),
 * on sshj for SFTP and smbj for SMB, with its rules for keys, passwords and the errors shown.
 */
public final class NetConnector implements Function2<NetAddress, NetLogin, NetSession> {

    @Override
    public NetSession invoke(NetAddress address, NetLogin netLogin) {
        try {
            return address.scheme.equals("smb") ? smb(address, netLogin) : ssh(address, netLogin);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    private static SshSession ssh(NetAddress address, NetLogin netLogin) throws Exception {
        // Without a stored host key the connection is refused before any network access.
        if (netLogin.hostKey == null || netLogin.hostKey.trim().isEmpty()) {
            throw new RemoteFileException(NetError.HOST_KEY_UNKNOWN, "The server\u2019s host key is not trusted yet.");
        }
        HostKeyVerifier verifier = new HostKeyVerifier(netLogin.hostKey);
        SSHClient sshClient = new SSHClient();
        sshClient.addHostKeyVerifier(verifier);
        Exception failure;
        attempt: {
            UserAuthException authFailure = null;
            try {
                sshClient.connect(address.host, address.port);
            } catch (Exception exception) {
                failure = exception;
                break attempt;
            }
            String username = netLogin.username;
            // Key authentication only when a key path is given; a key that fails to load ends the
            // attempt before any password is tried.
            if (netLogin.privateKey != null) {
                KeyProvider keys;
                try {
                    keys = netLogin.passphrase != null
                            ? sshClient.loadKeys(netLogin.privateKey, PasswordUtils.createOneOff(netLogin.passphrase.toCharArray()))
                            : sshClient.loadKeys(netLogin.privateKey);
                    keys.getPrivate();
                } catch (Exception exception) {
                    failure = new RemoteFileException(NetError.PRIVATE_KEY, "The private key can\u2019t be read. Check its passphrase.", exception);
                    break attempt;
                }
                // A rejected key is remembered, and a password can still be tried.
                try {
                    sshClient.auth(username, new AuthPublickey(keys));
                } catch (UserAuthException exception) {
                    authFailure = exception;
                } catch (Exception exception) {
                    failure = exception;
                    break attempt;
                }
            }
            String password = netLogin.password;
            if (!sshClient.isAuthenticated() && password != null) {
                try {
                    sshClient.auth(username, new AuthPassword(PasswordUtils.createOneOff(password.toCharArray())));
                } catch (UserAuthException passwordFailure) {
                    // Keyboard-interactive only when the server offers it instead of password.
                    try {
                        java.util.Collection<String> methods = sshClient.getUserAuth().getAllowedMethods();
                        if (methods.contains("password") || !methods.contains("keyboard-interactive")) {
                            throw passwordFailure;
                        }
                        sshClient.auth(username, new AuthKeyboardInteractive(new PasswordResponseProvider(PasswordUtils.createOneOff(password.toCharArray()))));
                    } catch (Exception exception) {
                        failure = exception;
                        break attempt;
                    }
                } catch (Exception exception) {
                    failure = exception;
                    break attempt;
                }
            }
            try {
                // A key rejection is reported in preference to the generic message.
                if (!sshClient.isAuthenticated()) {
                    throw authFailure == null ? new RemoteFileException(NetError.LOGIN, "Enter a password or a private key.") : authFailure;
                }
                return new SshSession(sshClient, sshClient.newSFTPClient());
            } catch (Exception exception) {
                failure = exception;
            }
        }
        try {
            sshClient.disconnect();
        } catch (Throwable ignored) {
        }
        throw failure instanceof RemoteFileException ? failure : SshSession.toFailure(failure, verifier);
    }

    private static DiskConnection smb(NetAddress address, NetLogin netLogin) throws Exception {
        String shareName = address.share;
        // Buffers of 1 MiB, 30-second timeouts, SMB 3.1.1 down to 2.0.2; signing required for a
        // login with a password.
        SmbConfig config = SmbConfig.builder()
                .withClientGuid(UUID.randomUUID())
                .withDialects(SMB2Dialect.SMB_3_1_1, SMB2Dialect.SMB_3_0_2, SMB2Dialect.SMB_3_0, SMB2Dialect.SMB_2_1, SMB2Dialect.SMB_2_0_2)
                .withSigningEnabled(true)
                .withSigningRequired(ErrorUtils.isEncrypted(netLogin))
                .withBufferSize(1048576)
                .withTimeout(30L, TimeUnit.SECONDS)
                .build();
        SMBClient client = new SMBClient(config);
        Connection connection = null;
        Session session = null;
        Exception failure;
        attempt: {
            try {
                connection = client.connect(address.host, address.port);
                // Credentials from the username's part before the backslash: empty is anonymous,
                // a login without password is Guest, else the user with the domain after the
                // backslash ("user\\DOMAIN").
                String user = StringsKt.substringBefore(netLogin.username, '\\', netLogin.username);
                AuthenticationContext credentials;
                if (user.isEmpty()) {
                    credentials = AuthenticationContext.anonymous();
                } else if (!ErrorUtils.isEncrypted(netLogin)) {
                    credentials = AuthenticationContext.guest();
                } else {
                    String domain = StringsKt.substringAfter(netLogin.username, '\\', "");
                    credentials = new AuthenticationContext(user, netLogin.password.toCharArray(), domain.isEmpty() ? null : domain);
                }
                session = connection.authenticate(credentials);
                Share share = session.connectShare(shareName);
                // Only a disk share is returned; a share of any other kind is reported as not found.
                if (!(share instanceof DiskShare)) {
                    share.close();
                    throw new RemoteFileException(NetError.NOT_FOUND, shareName + " is not a folder share.");
                }
                return new DiskConnection(client, connection, session, (DiskShare) share);
            } catch (Exception exception) {
                failure = mapSmb(exception);
            }
        }
        // Cleanup in reverse order of creation, swallowing its own errors.
        if (session != null) {
            try {
                session.logoff();
            } catch (Throwable ignored) {
            }
        }
        if (connection != null) {
            try {
                connection.close(true);
            } catch (Throwable ignored) {
            }
        }
        client.close();
        throw failure;
    }

    /** An SMB failure by its NT status: login refused, denied, or not found; any other status as unreachable. */
    private static Exception mapSmb(Exception exception) {
        if (exception instanceof RemoteFileException) {
            return exception;
        }
        if (exception instanceof SMBApiException) {
            NtStatus status = ((SMBApiException) exception).getStatus();
            switch (status) {
                case STATUS_LOGON_FAILURE:
                case STATUS_ACCOUNT_DISABLED:
                case STATUS_PASSWORD_EXPIRED:
                    return new RemoteFileException(NetError.LOGIN, "The server refused the login.", exception);
                case STATUS_ACCESS_DENIED:
                    return new RemoteFileException(NetError.DENIED, "This login may not read it.", exception);
                case STATUS_BAD_NETWORK_NAME:
                case STATUS_BAD_NETWORK_PATH:
                case STATUS_OBJECT_NAME_NOT_FOUND:
                case STATUS_OBJECT_PATH_NOT_FOUND:
                case STATUS_NO_SUCH_FILE:
                    return new RemoteFileException(NetError.NOT_FOUND, "The share or folder is not on the server.", exception);
                default:
                    return new RemoteFileException(NetError.UNREACHABLE, "The server answered " + status + ".", exception);
            }
        }
        // An interruption becomes an InterruptedIOException with the original as its cause.
        if (exception instanceof InterruptedException || exception.getCause() instanceof InterruptedException) {
            InterruptedIOException interrupted = new InterruptedIOException();
            interrupted.initCause(exception);
            return interrupted;
        }
        return ErrorUtils.wrap(exception);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
