package app.valtario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.media.MediaDataSource;
import expo.modules.kotlin.exception.CodedException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** ValtarioLibrary's remote reads against Debian's sshd and smbd, started here on 127.0.0.1 with a user and a share of this test. */
@RunWith(RobolectricTestRunner.class)
public class RemoteLibraryTest {
    /**
     * The account the test creates, its system password, its SMB password and the login headers
     * all use these two values.
     */
    private static final String USER = "valtariotest", PASSWORD = "s3cret-pw";
    /**
     * dir holds configs, keys, logs and server state. books is the folder both servers expose: by
     * absolute path over sftp, and as the "books" share over smb.
     */
    private static File dir, books;
    private static Process sshd, smbd;
    /**
     * Chosen at startup by freePort.
     */
    private static int sshPort, smbPort;
    /**
     * The SHA256 fingerprint of the generated host key, passed in login headers so the sftp
     * server's key can be matched.
     */
    private static String hostKey;

    @BeforeClass
    public static void startServers() throws Exception {
        // Files.createTempDirectory makes an owner-only directory on POSIX systems, hence the
        // chmod below that lets the test account read through it.
        dir = Files.createTempDirectory("remote").toFile();
        books = new File(dir, "books");
        new File(books, "Dune").mkdirs();
        Files.write(new File(books, "Dune/dune.m4b").toPath(), book());
        // A file with an m4b name but no m4b content, used by the unreadable-book test.
        Files.write(new File(books, "Dune/broken.m4b").toPath(), "not an m4b".getBytes());
        run("chmod", "-R", "755", dir.getPath());
        // Creates the account only when id fails, so a rerun on the same machine does not stop on
        // an existing user; -M skips creating a home directory.
        run("sh", "-c", "id " + USER + " >/dev/null 2>&1 || useradd -M -s /bin/sh " + USER);
        run("sh", "-c", "echo '" + USER + ":" + PASSWORD + "' | chpasswd");
        // sshd's privilege separation directory, which sshd needs in order to start.
        run("mkdir", "-p", "/run/sshd");

        sshPort = freePort();
        // An ed25519 host key with an empty passphrase, written to host and host.pub in dir.
        run("ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-f", dir + "/host");
        // ssh-keygen -l prints the key size, then the fingerprint, then the comment and type; the
        // second space-separated field is the fingerprint.
        hostKey = run("ssh-keygen", "-l", "-E", "sha256", "-f", dir + "/host.pub").split(" ")[1];
        // Loopback only, password logins without PAM, StrictModes off for the temporary paths, and
        // the built-in sftp server.
        Files.writeString(new File(dir, "sshd_config").toPath(), "Port " + sshPort + "\nListenAddress 127.0.0.1\nHostKey " + dir + "/host\nPidFile " + dir
                + "/sshd.pid\nUsePAM no\nPasswordAuthentication yes\nKbdInteractiveAuthentication no\nStrictModes no\nSubsystem sftp internal-sftp\n");
        // -D keeps sshd in the foreground, so the Process is the server itself and destroy ends
        // it. -e sends its log to stderr, which is merged into sshd.log, and setsid gives sshd a
        // session of its own.
        sshd = new ProcessBuilder("setsid", "/usr/sbin/sshd", "-D", "-e", "-f", dir + "/sshd_config").redirectErrorStream(true).redirectOutput(new File(dir, "sshd.log")).start();

        smbPort = freePort();
        File conf = new File(dir, "smb.conf");
        // Every path Samba writes to (lock, state, cache, pid, private, passdb, log) goes under
        // dir. The share is read-only for the test user, and printing is off.
        Files.writeString(conf.toPath(), "[global]\nsmb ports = " + smbPort + "\ninterfaces = 127.0.0.1\nbind interfaces only = yes\nserver role = standalone server\n"
                + "passdb backend = tdbsam:" + dir + "/passdb.tdb\n" + String.join("", List.of("lock", "state", "cache", "pid", "private").stream()
                .map(d -> d + " directory = " + dir + "/" + d + "\n").toList()) + "log file = " + dir + "/smb.log\ndisable spoolss = yes\nload printers = no\n"
                + "[books]\npath = " + books + "\nread only = yes\nvalid users = " + USER + "\n");
        // The directories named in smb.conf must exist before smbpasswd and smbd use them.
        for (String d : List.of("lock", "state", "cache", "pid", "private")) new File(dir, d).mkdirs();
        // smbpasswd -s reads the new password twice from stdin, hence printf with two lines; -a
        // adds the user to the passdb named in smb.conf.
        run("sh", "-c", "printf '" + PASSWORD + "\\n" + PASSWORD + "\\n' | smbpasswd -c " + conf + " -a -s " + USER);
        // -F keeps smbd in the foreground, --no-process-group stops it from making a process group
        // of its own, and -s points it at the config above.
        smbd = new ProcessBuilder("setsid", "/usr/sbin/smbd", "-F", "--no-process-group", "-s", conf.getPath()).redirectErrorStream(true).redirectOutput(new File(dir, "smbd.log")).start();
        // Tests start only once both ports accept connections.
        awaitPort(sshPort);
        awaitPort(smbPort);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        // A server that setup never started is null and is skipped; each started server gets up to
        // 10 s to exit.
        for (Process p : new Process[] {sshd, smbd}) if (p != null) { p.destroy(); p.waitFor(10, TimeUnit.SECONDS); }
    }

    private Object call(String fn, Object... args) throws Exception {
        // A fresh host per call. The result is awaited for up to 60 s, so a server that never
        // answers fails the test instead of blocking it.
        return Host.start().call("ValtarioLibrary", fn, args).get(60, TimeUnit.SECONDS);
    }

    private CodedException error(String fn, Object... args) throws Exception {
        // The CodedException that Host.error obtains from the failing call.
        return Host.error(() -> call(fn, args));
    }

    /**
     * A null hostKey leaves the key out of the JSON. Map.of rejects null values, so the map is
     * built a second time rather than given a null entry.
     */
    private static Map<String, String> login(String password, String hostKey) {
        JSONObject json = new JSONObject(Map.of("username", USER, "password", password));
        if (hostKey != null) json = new JSONObject(Map.of("username", USER, "password", password, "hostKey", hostKey));
        // The whole login goes in one header of the modules' headers argument.
        return Map.of("X-Valtario-Netfs", json.toString());
    }

    @Test
    public void bookTagsAreReadOverSftp() throws Exception {
        // The sftp path is the absolute books path on the server; the last two arguments give a
        // file name and a cover destination.
        Map<?, ?> tags = (Map<?, ?>) call("readRemoteTags", "sftp://127.0.0.1:" + sshPort + books + "/Dune/dune.m4b", login(PASSWORD, hostKey), "dune.m4b", dir + "/covers");
        // The chapters come from the chpl box built in book(): at 0 and 61000 ms.
        assertEquals(List.of(Map.of("title", "Opening", "startMs", 0.0), Map.of("title", "Arrakis", "startMs", 61000.0)), tags.get("chapters"));
        assertEquals(0.0, tags.get("durationMs"));
        Map<?, ?> kinds = (Map<?, ?>) tags.get("kindTags");
        assertEquals(List.of("Scott Brick", "Dune Chronicles", "1", "audiobook"), List.of(kinds.get("narrator"), kinds.get("series"), kinds.get("seriesPart"), kinds.get("mediaType")));
        assertEquals(Map.of("asin", "B002V1OF70"), tags.get("idTags"));
    }

    @Test
    public void bookTagsAreReadAndSavedOverSmb() throws Exception {
        String url = "smb://127.0.0.1:" + smbPort + "/books/Dune/dune.m4b";
        // Over smb the path starts with the share name, and no host key is passed.
        Map<?, ?> tags = (Map<?, ?>) call("readRemoteTags", url, login(PASSWORD, null), "dune.m4b", dir + "/cover.jpg");
        assertEquals(List.of(Map.of("title", "Opening", "startMs", 0.0), Map.of("title", "Arrakis", "startMs", 61000.0)), tags.get("chapters"));
        File saved = new File(dir, "saved.m4b");
        call("saveRemote", url, login(PASSWORD, null), saved.getPath());
        // saveRemote copies the bytes unchanged.
        assertArrayEquals(book(), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aDownloadJobCopiesItsTrackFromSftp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so the module can post its ready notice.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        String url = "sftp://127.0.0.1:" + sshPort + books + "/Dune/dune.m4b";
        // One file of the download, with its size and the URLs it can be fetched from.
        JSONArray files = new JSONArray().put(new JSONObject().put("name", "dune.m4b").put("size", book().length).put("urls", new JSONArray().put(url)));
        Host.call(Host.start(), "ValtarioDownloads", "saveDownload", new JSONObject().put("bookId", "book-1").put("title", "Dune")
            .put("files", files).put("headers", new JSONObject(login(PASSWORD, hostKey))).toString());
        // Where the finished file is expected: downloads, then the book id, then the file name,
        // under the no-backup files directory.
        File done = new File(app.getNoBackupFilesDir(), "downloads/book-1/dune.m4b");
        Host.waitFor(() -> DownloadsTest.connected() && done.isFile());
        assertArrayEquals(book(), Files.readAllBytes(done.toPath()));
        // A book fetched all from a share ends with the notice too.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notice is tagged with the book id and has id 0.
        Host.waitFor(() -> shadowOf(notifications).getNotification("ready:book-1", 0) != null);
        assertEquals("Downloaded and ready to play.", shadowOf(notifications).getNotification("ready:book-1", 0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void failedLoginsEndInTheirErrorCodes() throws Exception {
        String sftp = "sftp://127.0.0.1:" + sshPort + books + "/Dune/dune.m4b";
        assertEquals("ERR_REMOTE_LOGIN", error("readRemoteTags", sftp, login("wrong", hostKey), "dune.m4b", dir + "/c.jpg").getCode());
        // The right password without a host key stops at the host key check.
        CodedException unknown = error("readRemoteTags", sftp, login(PASSWORD, null), "dune.m4b", dir + "/c.jpg");
        assertEquals("ERR_REMOTE_HOST_KEY_UNKNOWN", unknown.getCode());
        assertEquals("The server\u2019s host key is not trusted yet.", unknown.getMessage());
        String smb = "smb://127.0.0.1:" + smbPort + "/books/Dune/dune.m4b";
        assertEquals("ERR_REMOTE_LOGIN", error("readRemoteTags", smb, login("wrong", null), "dune.m4b", dir + "/c.jpg").getCode());
        // A share the server does not export.
        CodedException missing = error("readRemoteTags", "smb://127.0.0.1:" + smbPort + "/nobooks/dune.m4b", login(PASSWORD, null), "dune.m4b", dir + "/c.jpg");
        assertEquals("ERR_REMOTE_NOT_FOUND", missing.getCode());
        assertEquals("The share or folder is not on the server.", missing.getMessage());
    }

    @Test
    public void aMissingFileAndAServerNotListeningEndInTheirErrorCodes() throws Exception {
        assertEquals("ERR_REMOTE_NOT_FOUND", error("readRemoteTags", "sftp://127.0.0.1:" + sshPort + books + "/Dune/gone.m4b", login(PASSWORD, hostKey), "gone.m4b", dir + "/c.jpg").getCode());
        assertEquals("ERR_REMOTE_NOT_FOUND", error("readRemoteTags", "smb://127.0.0.1:" + smbPort + "/books/Dune/gone.m4b", login(PASSWORD, null), "gone.m4b", dir + "/c.jpg").getCode());
        // A fresh free port has no server behind it.
        assertEquals("ERR_REMOTE_UNREACHABLE", error("readRemoteTags", "smb://127.0.0.1:" + freePort() + "/books/Dune/dune.m4b", login(PASSWORD, null), "dune.m4b", dir + "/c.jpg").getCode());
    }

    @Test
    public void aBookThePlatformCannotReadIsTheCallsError() throws Exception {
        // Registers an IllegalArgumentException with the shadow metadata retriever, under the data
        // source made from a null MediaDataSource. The test expects that exception as the cause of
        // the call's error.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource((MediaDataSource) null), new IllegalArgumentException("not media"));
        String url = "sftp://127.0.0.1:" + sshPort + books + "/Dune/broken.m4b";
        assertEquals("not media", error("readRemoteTags", url, login(PASSWORD, hostKey), "broken.m4b", dir + "/covers").getCause().getMessage());
    }

    /** An m4b holding a Nero chapter list (chapters at 0 and 61 s) and its iTunes tags: narrator, series and its part, the audiobook kind, an ASIN. */
    private static byte[] book() {
        // The meta box starts with four zero bytes, followed by its ilst list of items.
        byte[] tags = box("meta", new byte[4], box("ilst", tag("\u00a9nrt", "Scott Brick".getBytes()), tag("\u00a9mvn", "Dune Chronicles".getBytes()),
                tag("\u00a9mvi", new byte[] {0, 1}), tag("stik", new byte[] {2}), tag("CDEK", "B002V1OF70".getBytes())));
        // ftyp comes first, then moov holding udta, which holds the chapter list and the tags.
        return concat(box("ftyp", "M4B ".getBytes()), box("moov", box("udta", box("chpl", chapters()), tags)));
    }

    /** An ilst item: its data atom (type and locale, then the value). */
    private static byte[] tag(String type, byte[] value) {
        return box(type, box("data", new byte[8], value));
    }

    private static byte[] chapters() {
        // 4 + 1 header bytes, 9 bytes per chapter (an 8-byte start and a length byte), and 7 bytes
        // for each title: 5 + 18 + 14 = 37 bytes.
        ByteBuffer b = ByteBuffer.allocate(5 + 2 * 9 + 7 + 7);
        // Four zero bytes, then the chapter count, 2.
        b.put(new byte[4]).put((byte) 2);
        b.putLong(0).put((byte) 7).put("Opening".getBytes(StandardCharsets.UTF_8));
        // Starts are written at 10000 units per ms, so 61000 ms is written as 610,000,000 and read
        // back as startMs 61000.0.
        b.putLong(61000L * 10000).put((byte) 7).put("Arrakis".getBytes(StandardCharsets.UTF_8));
        return b.array();
    }

    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) body.writeBytes(part);
        // A box is a 4-byte big-endian size that counts its own 8-byte header, then a 4-byte type,
        // then the body. ISO-8859-1 keeps each type character to one byte.
        return ByteBuffer.allocate(8 + body.size()).putInt(8 + body.size()).put(type.getBytes(StandardCharsets.ISO_8859_1)).put(body.toByteArray()).array();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // Joins two boxes back to back.
        return ByteBuffer.allocate(a.length + b.length).put(a).put(b).array();
    }

    private static String run(String... command) throws Exception {
        // stderr is merged into stdout, which is read to its end before waitFor.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails setup with the command and its output.
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", command) + ": " + out);
        return out;
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed again before a server uses
        // the port.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static void awaitPort(int port) throws Exception {
        // Up to 100 tries, 100 ms apart: about 10 s in all.
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("nothing listens on " + port);
    }
}
