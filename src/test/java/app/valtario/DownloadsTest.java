/*
 * Tests the downloads module against a local HttpServer that serves two tracks with byte-exact
 * content, Range resumes and /broken/ failures. It counts failed requests, body bytes sent and
 * requests that carry the share login. Jobs are saved through saveDownload, and WorkManager runs
 * them once connected() reports a validated Wi-Fi network to its callbacks, a report each wait
 * repeats until the files appear. Later tests cover retries ending in failure, deletion, repair,
 * moving finished books to a picked documents folder and back, cleaning old copies, and
 * downloadFile's refusal of errors and oversized bodies. The book's folder is
 * noBackupFilesDir/downloads/book-1, and files such as location.txt, move-error.txt and old.json
 * are written beside or inside it to set up each case.
 */
package app.valtario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import com.sun.net.httpserver.HttpServer;
import expo.modules.kotlin.AppContext;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppContext host;
    private HttpServer server;
    /**
     * broken counts requests to /broken/ paths, sent counts body bytes written, and logins counts
     * requests that carried the X-Valtario-Netfs header.
     */
    private final AtomicInteger broken = new AtomicInteger();
    private final AtomicInteger sent = new AtomicInteger();
    private final AtomicInteger logins = new AtomicInteger();
    private final File book = new File(new File(app.getNoBackupFilesDir(), "downloads"), "book-1");

    private static byte[] track(int size) {
        // Byte i holds (byte) i, which wraps every 256, so byte 256 is 0; a track written at a
        // wrong offset fails the array comparisons.
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) i;
        }
        return data;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    /** Saves book-1's job with a.mp3 (3000 bytes) and b.mp3 (5000), each from its URLs in order. */
    private void save(JSONArray aUrls, JSONArray bUrls) throws Exception {
        save(aUrls, bUrls, new JSONObject());
    }

    /** The same job with these headers (a job keeps them until it completes). */
    private void save(JSONArray aUrls, JSONArray bUrls, JSONObject headers) throws Exception {
        JSONArray files = new JSONArray()
            .put(new JSONObject().put("name", "a.mp3").put("size", 3000).put("urls", aUrls))
            .put(new JSONObject().put("name", "b.mp3").put("size", 5000).put("urls", bUrls));
        // The whole job travels as one JSON string: book id, title, the two files with their sizes
        // and URL lists, and the headers.
        Host.call(host, "ValtarioDownloads", "saveDownload", new JSONObject().put("bookId", "book-1").put("title", "Book").put("files", files).put("headers", headers).toString());
    }

    @Before
    public void startApp() throws Exception {
        host = Host.start();
        // The book's tracks: a.mp3 of 3000 bytes and b.mp3 of 5000, byte i being (byte) i; a Range
        // request is answered with 206 from its start, or 416 from the end; paths under /broken/ answer 500. Both are counted.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Adds 1 or 0, counting every request, broken ones included, that reached the server
            // with the share login.
            logins.addAndGet(exchange.getRequestHeaders().containsKey("X-Valtario-Netfs") ? 1 : 0);
            if (path.startsWith("/broken/")) {
                broken.incrementAndGet();
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            // Any path that does not end in a.mp3 is served as the 5000-byte b.mp3.
            int size = path.endsWith("a.mp3") ? 3000 : 5000;
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Every non-digit is stripped, so a header of "bytes=1000-" gives 1000.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A start at or past the end gets 416. A whole b.mp3.part of 5000 bytes sends
            // "bytes=5000-", so it gets no body, which is why the resume test counts only a.mp3's
            // 2000 bytes.
            if (from >= size) {
                exchange.getResponseHeaders().add("Content-Range", "bytes */" + size);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            if (range != null) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
            }
            // The declared length is size - from, and sent grows by the same amount, so resumes
            // add only what they fetch.
            exchange.sendResponseHeaders(range == null ? 200 : 206, size - from);
            sent.addAndGet(size - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(track(size), from, size - from);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The device's network comes up: what Android tells the callbacks that WorkManager registered. */
    static boolean connected() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Capabilities are set on the active network, and every NetworkCallback registered so far
        // is told, which lets WorkManager's network constraint pass.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), capabilities);
        }
        // It returns true so it can open a waitFor condition, and each poll repeats the report for
        // callbacks registered after an earlier one.
        return true;
    }

    @Test
    public void aSavedTwoTrackJobDownloadsItsTracksIntoTheDownloadsFolder() throws Exception {
        // The permission is granted so the ready notice asserted at the end can be posted.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // With a share's login, which goes to no web server.
        save(new JSONArray().put(url("a.mp3")), new JSONArray().put(url("b.mp3")),
            new JSONObject().put("X-Valtario-Netfs", "{\"username\":\"me\",\"password\":\"secret\"}"));
        File b = new File(book, "b.mp3");
        Host.waitFor(() -> connected() && b.length() == 5000);
        assertEquals(3000, new File(book, "a.mp3").length());
        assertEquals(5000, b.length());
        // The login header reaches no request at all, so the counter stays at 0.
        assertEquals(0, logins.get());
        Host.waitFor(() -> "done".equals(downloads().get("state")));
        assertEquals("done", downloads().get("state"));
        // The space in use is the sum of the book's files, the tracks and what is stored beside them.
        double stored = Arrays.stream(book.listFiles()).mapToLong(File::length).sum();
        assertEquals(stored, ((Map<String, Object>) Host.call(host, "ValtarioDownloads", "getSpace")).get("usedBytes"));
        // The run that fetched the tracks ends with the notice.
        android.app.Notification ready = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification("ready:book-1", 0);
        assertEquals("Downloaded and ready to play.", ready.extras.getString(android.app.Notification.EXTRA_TEXT));
    }

    @Test
    public void anInterruptedTrackResumesFromItsPartialFile() throws Exception {
        assertTrue(book.mkdirs());
        // a.mp3.part holds the first 1000 bytes, so the run should ask for bytes=1000- and receive
        // the other 2000.
        Files.write(new File(book, "a.mp3.part").toPath(), Arrays.copyOf(track(3000), 1000));
        // b's part is already whole: the run that wrote it stopped before the rename.
        Files.write(new File(book, "b.mp3.part").toPath(), track(5000));
        save(new JSONArray().put(url("a.mp3")), new JSONArray().put(url("b.mp3")));
        File b = new File(book, "b.mp3");
        Host.waitFor(() -> connected() && b.length() == 5000);
        assertArrayEquals(track(3000), Files.readAllBytes(new File(book, "a.mp3").toPath()));
        assertArrayEquals(track(5000), Files.readAllBytes(b.toPath()));
        // 2000 = 3000 - 1000 from a's resume, plus nothing from b, whose range got 416.
        assertEquals(2000, sent.get());
    }

    @Test
    public void aFailingUrlMovesToTheMirrorWhichTheNextTrackTriesFirst() throws Exception {
        save(new JSONArray().put(url("broken/a.mp3")).put(url("a.mp3")), new JSONArray().put(url("broken/b.mp3")).put(url("b.mp3")));
        File b = new File(book, "b.mp3");
        Host.waitFor(() -> connected() && b.length() == 5000);
        assertEquals(3000, new File(book, "a.mp3").length());
        // Only a's first URL fails; b starts on the mirror that worked for a, so its broken URL is
        // never requested and the count stays 1.
        assertEquals(1, broken.get());
    }

    @Test
    public void aTrackThatKeepsFailingEndsOnTheTwelfthRunWithTheBooksError() throws Exception {
        save(new JSONArray().put(url("a.mp3")), new JSONArray().put(url("broken/b.mp3")));
        File error = new File(book, "error.txt");
        // Each failed run is retried after WorkManager's backoff: the clock is driven on, between runs
        // only (a run still going when ten minutes pass is stopped by WorkManager's time limit).
        WorkQuery running = WorkQuery.fromStates(WorkInfo.State.RUNNING);
        // The clock is moved on by ten minutes only while no run is RUNNING, and otherwise the
        // looper is idled, so backoff delays pass without cutting a run short.
        for (int i = 0; i < 10000 && !(connected() && error.isFile()); i++) {
            if (WorkManager.getInstance(app).getWorkInfos(running).get().isEmpty()) {
                Host.advance(600_000);
            } else {
                Host.idle();
            }
        }
        // Each run requests broken/b.mp3 once, so 12 failed requests means twelve runs.
        assertEquals(12, broken.get());
        // The job's state follows once WorkManager has taken the run's failure.
        List<Map<String, Object>> downloads = Host.call(host, "ValtarioDownloads", "getDownloads");
        for (int i = 0; i < 1000 && !"failed".equals(downloads.get(0).get("state")); i++) {
            Host.idle();
            downloads = Host.call(host, "ValtarioDownloads", "getDownloads");
        }
        assertEquals("failed", downloads.get(0).get("state"));
        assertEquals("The download failed.", downloads.get(0).get("error"));
        // files lists only a.mp3, the one track that finished.
        assertEquals(List.of("a.mp3"), downloads.get(0).get("files"));
    }

    @Test
    public void deletingADownloadRemovesItsFilesAndJob() throws Exception {
        save(new JSONArray().put(url("a.mp3")), new JSONArray().put(url("b.mp3")));
        File b = new File(book, "b.mp3");
        Host.waitFor(() -> connected() && b.length() == 5000);
        Host.call(host, "ValtarioDownloads", "deleteDownload", "book-1");
        // The whole book folder goes, not just its tracks.
        assertFalse(book.exists());
        assertEquals(List.of(), Host.call(host, "ValtarioDownloads", "getDownloads"));
    }

    @Test
    public void repairSavesAgainOnlyAJobWhoseTrackIsMissing() throws Exception {
        save(new JSONArray().put(url("a.mp3")), new JSONArray().put(url("b.mp3")));
        File b = new File(book, "b.mp3");
        Host.waitFor(() -> connected() && b.length() == 5000);
        // A job with all its files is left as it is: its job.json (with its revision) is not written again.
        byte[] job = Files.readAllBytes(new File(book, "job.json").toPath());
        Host.call(host, "ValtarioDownloads", "repairDownloads", false, false);
        assertArrayEquals(job, Files.readAllBytes(new File(book, "job.json").toPath()));
        assertTrue(b.delete());
        Host.call(host, "ValtarioDownloads", "repairDownloads", false, false);
        Host.waitFor(() -> b.length() == 5000);
        assertEquals(5000, b.length());
        // 13000 = 3000 + 5000 for the first run, plus 5000 for b alone fetched again by repair.
        assertEquals(3000 + 5000 + 5000, sent.get());
    }

    @Test
    public void aBookFinishedAfterTheLocationChangedGoesToMoveWorkerWhichKeepsItWhileTheFolderIsUnreachable() throws Exception {
        // Saved while offline, the job names the app's folder; the location then changes to a picked folder with no grant.
        save(new JSONArray().put(url("a.mp3")), new JSONArray().put(url("b.mp3")));
        // The content URI names a folder the app holds no grant for, so the move cannot reach it.
        Files.write(new File(book.getParentFile(), "location.txt").toPath(),
            "content://com.android.externalstorage.documents/tree/primary%3AMusic".getBytes());
        File error = new File(book.getParentFile(), "move-error.txt");
        // The loop ticks one second at a time, up to 1000 ticks, until the move worker writes its
        // error file.
        for (int i = 0; i < 1000 && !(connected() && error.isFile()); i++) {
            Host.advance(1000);
        }
        assertEquals("Some downloads stay where they are until their folder can be reached again.", new String(Files.readAllBytes(error.toPath())));
        assertEquals(5000, new File(book, "b.mp3").length());
        // The job's location stays null, meaning its files stay in the app's folder.
        assertEquals(null, ((List<Map<String, Object>>) Host.call(host, "ValtarioDownloads", "getDownloads")).get(0).get("location"));
    }

    /** LibraryTest's documents provider, which also creates, renames and deletes documents as DocumentsContract asks it. */
    public static class Documents extends LibraryTest.Storage {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Uri uri = extras.getParcelable("uri");
            String id = DocumentsContract.getDocumentId(uri);
            // Document ids are file paths under base, so the tree id "primary:Music" is a folder
            // of that name in the temporary root.
            File file = new File(base, id);
            String name = extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
            Bundle out = new Bundle();
            try {
                if (method.equals("android:createDocument")) {
                    File made = new File(file, name);
                    boolean ok = DocumentsContract.Document.MIME_TYPE_DIR.equals(extras.getString(DocumentsContract.Document.COLUMN_MIME_TYPE)) ? made.mkdir() : made.createNewFile();
                    // The new document's id is the parent's id, then "/", then the name, which
                    // maps back to the file just made.
                    out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, id + "/" + name));
                } else if (method.equals("android:renameDocument")) {
                    file.renameTo(new File(file.getParentFile(), name));
                } else if (method.equals("android:deleteDocument")) {
                    kotlin.io.FilesKt.deleteRecursively(file);
                }
            } catch (java.io.IOException e) {
                // IOException is checked and call cannot throw it, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            return out;
        }
    }

    @Rule public TemporaryFolder disk = new TemporaryFolder();

    /** A picked folder "Music" of the primary volume, persisted with read and write as the app takes it. */
    private Uri pickedMusic() throws Exception {
        // Storage.base is static, so this points the shared provider at this test's temporary
        // folder before the provider is built.
        LibraryTest.Storage.base = disk.getRoot();
        Robolectric.buildContentProvider(Documents.class).create("app.valtario.test.documents");
        assertTrue(disk.newFolder("primary:Music").isDirectory());
        Uri tree = DocumentsContract.buildTreeDocumentUri("app.valtario.test.documents", "primary:Music");
        // Read and write are both persisted, the grant the move needs to create and delete
        // documents in the tree.
        app.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return tree;
    }

    @Test
    public void aFinishedBookMovesToTheNewLocationWhenTheMoveResumesAndBackWhenTheLocationIsReset() throws Exception {
        save(new JSONArray().put(url("a.mp3")), new JSONArray().put(url("b.mp3")));
        Host.waitFor(() -> connected() && new File(book, "b.mp3").length() == 5000);
        Uri tree = pickedMusic();
        Files.write(new File(book.getParentFile(), "location.txt").toPath(), tree.toString().getBytes());
        Map<String, Object> status = Host.call(host, "ValtarioDownloads", "getDownloadLocation");
        assertEquals(tree.toString(), status.get("uri"));
        // waiting 1.0 counts the one finished book that is not yet in the new location.
        assertEquals(List.of("primary", "Music", true, 1.0), Arrays.asList(status.get("volume"), status.get("path"), status.get("available"), status.get("waiting")));

        Host.call(host, "ValtarioDownloads", "resumeMove");
        // Moved files land under Valtario/book-1 inside the picked folder.
        File moved = new File(disk.getRoot(), "primary:Music/Valtario/book-1/b.mp3");
        Host.waitFor(() -> moved.length() == 5000 && !new File(book, "b.mp3").exists());
        assertEquals(3000, new File(moved.getParentFile(), "a.mp3").length());
        // job.json stays in the app's folder after the tracks have moved.
        assertTrue(new File(book, "job.json").isFile());
        Host.waitFor(() -> tree.toString().equals(downloads().get("location")));
        assertEquals(0.0, ((Map<String, Object>) Host.call(host, "ValtarioDownloads", "getDownloadLocation")).get("waiting"));

        Host.call(host, "ValtarioDownloads", "resetDownloadLocation");
        // The old copy goes once the job names the app's folder again.
        Host.waitFor(() -> new File(book, "b.mp3").length() == 5000 && downloads().get("location") == null && !moved.exists());
        assertEquals(3000, new File(book, "a.mp3").length());
        assertEquals(null, ((Map<String, Object>) Host.call(host, "ValtarioDownloads", "getDownloadLocation")).get("uri"));
    }

    @Test
    public void aResumedMoveIsNotScheduledWithNothingWaitingAndTheStatusReportsTheLastMoveError() throws Exception {
        save(new JSONArray().put(url("a.mp3")), new JSONArray().put(url("b.mp3")));
        Host.waitFor(() -> connected() && new File(book, "b.mp3").length() == 5000);
        Files.write(new File(book.getParentFile(), "move-error.txt").toPath(), "Moving downloads stopped.".getBytes());
        Host.call(host, "ValtarioDownloads", "resumeMove");
        Host.idle();
        // With nothing waiting to move, no unique "download-move" work is enqueued.
        assertTrue(androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("download-move").get().isEmpty());
        Map<String, Object> status = Host.call(host, "ValtarioDownloads", "getDownloadLocation");
        // The status carries move-error.txt's text as its error even though no location is set.
        assertEquals(Arrays.asList(null, null, null, true, false, 0.0, "Moving downloads stopped."), Arrays.asList(status.get("uri"), status.get("volume"),
            status.get("path"), status.get("available"), status.get("moving"), status.get("waiting"), status.get("error")));
    }

    @Test
    public void cleaningOldCopiesRemovesThoseItCanReachWhileTheJobIsAtTheNamedLocation() throws Exception {
        // Saved offline, the job names the app's folder; old.json lists its copies in a picked folder and in one no longer granted.
        save(new JSONArray().put(url("a.mp3")), new JSONArray().put(url("b.mp3")));
        Uri tree = pickedMusic();
        File old = new File(disk.getRoot(), "primary:Music/Valtario/book-1");
        assertTrue(old.mkdirs() && new File(old, "a.mp3").createNewFile());
        String gone = "content://app.valtario.test.documents/tree/primary%3AGone";
        Files.write(new File(book, "old.json").toPath(), new JSONArray()
            .put(new JSONObject().put("location", tree.toString()).put("names", new JSONArray().put("a.mp3")))
            .put(new JSONObject().put("location", gone).put("names", new JSONArray().put("a.mp3"))).toString().getBytes());
        // The job's location is null while cleanOldCopies is given the tree, so the locations
        // differ and nothing is removed.
        Host.call(host, "ValtarioDownloads", "cleanOldCopies", "book-1", tree.toString());
        assertTrue(new File(old, "a.mp3").exists());
        // With null matching the job's location, the reachable copy is deleted, while the entry
        // for the ungranted Gone folder stays in old.json.
        Host.call(host, "ValtarioDownloads", "cleanOldCopies", "book-1", null);
        assertFalse(old.exists());
        JSONArray left = new JSONArray(new String(Files.readAllBytes(new File(book, "old.json").toPath())));
        assertEquals(1, left.length());
        assertEquals(gone, left.getJSONObject(0).getString("location"));
        // oldCopies is true because old.json still lists the Gone entry.
        assertEquals(true, downloads().get("oldCopies"));
    }

    @Test
    public void downloadFileFetchesAFileIntoItsPath() throws Exception {
        File file = disk.newFile("a.mp3");
        Host.call(host, "ValtarioDownloads", "downloadFile", url("a.mp3"), Map.of(), file.getPath());
        assertArrayEquals(track(3000), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadFileRefusesAnErrorAndABodyOverThirtyTwoMebibytesDeclaredOrNotKeepingNothing() throws Exception {
        // /big/declared says its length; /big/streamed is sent chunked, its length unknown until read.
        server.createContext("/big/", exchange -> {
            // "declared" states 32 MiB + 1 = 33554433 bytes, and a length of 0 makes the other
            // response chunked.
            exchange.sendResponseHeaders(200, exchange.getRequestURI().getPath().endsWith("declared") ? (32 << 20) + 1 : 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // 513 chunks of 65536 bytes make 33619968, past 32 MiB, so the streamed body
                // exceeds the limit only while it is being read.
                for (int i = 0; i <= 32 * 16; i++) {
                    out.write(new byte[65536]);
                }
            } catch (java.io.IOException closedByTheApp) {
            }
        });
        File file = new File(disk.getRoot(), "big.mp3");
        for (String[] refused : new String[][] {{"broken/a.mp3", "The server answered HTTP 500."},
                {"big/declared", "The file is too large."}, {"big/streamed", "The file is too large."}}) {
            assertEquals(refused[1], Host.error(() -> Host.call(host, "ValtarioDownloads", "downloadFile", url(refused[0]), Map.of(), file.getPath())).getMessage());
            // No file is left behind after any of the three refusals.
            assertFalse(file.exists());
        }
    }

    private Map<String, Object> downloads() {
        try {
            // Returns the first job's map, with checked exceptions rethrown unchecked so this can
            // be called inside waitFor conditions.
            return ((List<Map<String, Object>>) Host.call(host, "ValtarioDownloads", "getDownloads")).get(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
