package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import com.hierynomus.mssmb2.SMBApiException;
import net.schmizz.sshj.sftp.Response;
import net.schmizz.sshj.sftp.SFTPException;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteFileLoader {
    /**
     * A single shared instance; every method is static, so nothing here depends on it.
     */
    public static final RemoteFileLoader instance = new RemoteFileLoader();
    public static volatile SwitchFunction2 clientCache = new SwitchFunction2(19);
    /**
     * Static and volatile, so every openSession call in the process draws connections from this
     * one pool.
     */
    public static volatile ConnectionPool connectionPool = new ConnectionPool(new SwitchFunction2(20));

    /**
     * Copies a remote file into a local file. The labeled block gathers any failure into error and
     * breaks out, so one exit path closes the session with that failure as primary. The success
     * path returns early after closing both the stream and the session.
     */
    public static void downloadToFile(String url, Map map, File file) throws IOException {
        try {
            url.getClass();
            map.getClass();
            OpenSession session = openSession(url, map);
            RemoteFile remote = session.file;
            Throwable error;
            outer: {
                FileOutputStream stream;
                try {
                    // The size check runs before the FileOutputStream is created, so an oversized
                    // file (over 20971520 bytes, 20 MiB) never creates or truncates the local
                    // file.
                    if (remote.size() > 20971520L) {
                        throw new RemoteFileException(NetError.NOT_FOUND, "The file is too large.");
                    }
                    stream = new FileOutputStream(file);
                } catch (Throwable openError) {
                    error = openError;
                    break outer;
                }
                try {
                    // Streams from offset 0 with a 65536-byte buffer, so the whole file is never
                    // held in memory.
                    ByteStreamsKt.copyTo(new ByteSourceInputStream(remote, 0L), stream, 65536);
                } catch (Throwable copyError) {
                    try {
                        throw copyError;
                    } catch (Throwable rethrown) {
                        try {
                            // closeFinally closes the stream with the copy failure as the primary
                            // error, so the copy failure is what gets stored in error and later
                            // rethrown.
                            CloseableKt.closeFinally(stream, copyError);
                            throw rethrown;
                        } catch (Throwable closeError) {
                            error = closeError;
                            break outer;
                        }
                    }
                }
                try {
                    stream.close();
                } catch (Throwable closeError) {
                    error = closeError;
                    break outer;
                }
                session.close();
                return;
            }
            try {
                // Rethrows the gathered failure; the finally block closes the session, and
                // closeFinally attaches any close failure to it as suppressed.
                throw error;
            } finally {
                CloseableKt.closeFinally(session, error);
            }
        } catch (Throwable undeclared) {
            // Checked exceptions leave unchanged rather than wrapped, so callers see the original
            // IOException or RemoteFileException.
            throw sneakyThrow(undeclared);
        }
    }

    public static boolean isRemoteUrl(String str) {
        str.getClass();
        String lower = str.toLowerCase(Locale.ROOT);
        lower.getClass();
        return StringsKt.startsWith(lower, "smb://", false) || StringsKt.startsWith(lower, "sftp://", false);
    }

    /**
     * The caller owns the returned OpenSession and must close it to give the pooled connection
     * back. If opening the file fails, the connection is closed here because no session will own
     * it.
     */
    public static OpenSession openSession(String str, Map map) throws IOException {
        str.getClass();
        map.getClass();
        Pair pair = resolveServerAndLogin(str, map);
        NetAddress address = (NetAddress) pair.getFirst();
        NetLogin login = (NetLogin) pair.getSecond();
        PooledConnection connection = connectionPool.acquire(address, login);
        try {
            return new OpenSession(connection.session.openFile(address.path), connection);
        } catch (Exception e) {
            // Only connection-level failures mark the connection broken; a missing file leaves it
            // healthy before close.
            if (ErrorUtils.isConnectionError(e)) {
                connection.markBroken();
            }
            connection.close();
            // A file that the server says is not there: SFTP's no such file, SMB's statuses of a missing name or path.
            if (e instanceof SFTPException && ((SFTPException) e).getStatusCode() == Response.StatusCode.NO_SUCH_FILE
                    || e instanceof SMBApiException && StatusMapping.forStatus(((SMBApiException) e).getStatus()) >= 5) {
                // Server answers meaning "no such file" are turned into a NOT_FOUND
                // RemoteFileException that keeps the cause; every other error is rethrown as is.
                throw sneakyThrow(new RemoteFileException(NetError.NOT_FOUND, "The file is not on the server.", e));
            }
            throw e;
        }
    }

    /**
     * The size of a file on a share or SFTP server, with a function that opens it at an offset;
     * each stream holds its own session and closes it when closed.
     */
    public static Pair open(String url, Map map) throws IOException {
        // The size comes from a short-lived session that try-with-resources closes before open
        // returns.
        long size;
        try (OpenSession session = openSession(url, map)) {
            size = session.file.size();
        }
        // Each call opens its own session, and the stream's close closes that session. Function1
        // cannot throw checked exceptions, so an IOException here arrives as UncheckedIOException.
        kotlin.jvm.functions.Function1<Long, java.io.InputStream> openAt = offset -> {
            try {
                OpenSession session = openSession(url, map);
                return new java.io.FilterInputStream(new ByteSourceInputStream(session.file, offset)) {
                    @Override
                    public void close() throws IOException {
                        session.close();
                    }
                };
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        };
        return new Pair<>(size, openAt);
    }

    /**
     * Opens a session only to read the size, closing it on both paths. It returns that size paired
     * with an HttpRangeReader for the same URL and map, starting at offset 0.
     */
    public static Pair getFileSize(String url, Map map) throws IOException {
        url.getClass();
        map.getClass();
        OpenSession session = openSession(url, map);
        long size;
        try {
            size = session.file.size();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(session, e);
            }
        }
        session.close();
        Long length = size;
        HttpRangeReader reader = new HttpRangeReader(url, 0, map);
        return new Pair<>(length, reader);
    }

    /**
     * An unparseable URL fails with ADDRESS. A missing header entry, a null value or malformed
     * JSON all fail with LOGIN, since each leaves login null.
     */
    public static Pair resolveServerAndLogin(String url, Map map) {
        try {
            NetAddress address = NetAddress.parse(url);
            if (address == null) {
                throw new RemoteFileException(NetError.ADDRESS, "Not an SMB or SFTP address.");
            }
            map.getClass();
            Iterator iterator = map.entrySet().iterator();
            NetLogin login;
            Object candidate;
            // Linear scan for the first entry whose key equals the header name exactly; the
            // comparison is case-sensitive, and candidate ends null when no key matches.
            do {
                boolean hasNext = iterator.hasNext();
                login = null;
                if (!hasNext) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
            } while (!Objects.equals(((Map.Entry) candidate).getKey(), "X-Valtario-Netfs"));
            Map.Entry entry = (Map.Entry) candidate;
            if (entry != null) {
                String value = (String) entry.getValue();
                if (value != null) {
                    try {
                        JSONObject object = new JSONObject(value);
                        // The username goes through optString; password, private key, passphrase
                        // and host key each become null when absent or JSON null.
                        login = new NetLogin(Objects.requireNonNull(object.optString("username")), optNullableString(object, "password"), optNullableString(object, "privateKey"), optNullableString(object, "passphrase"), optNullableString(object, "hostKey"));
                    } catch (JSONException e) {}
                }
            }
            if (login == null) {
                throw new RemoteFileException(NetError.LOGIN, "No login for this server.");
            }
            return new Pair<>(address, login);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /** The string at name, or null when it is missing or JSON null. */
    private static String optNullableString(JSONObject object, String name) {
        return object.isNull(name) ? null : object.optString(name);
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged. Its declared return
     * type lets callers write throw sneakyThrow(e) and satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
