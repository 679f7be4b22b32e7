/*
 * Robolectric tests of the ValtarioLibrary module, called through the app's host much as the
 * JavaScript side calls it. Before each test a fake documents provider (Storage) is registered
 * over a fresh temporary folder, so tree and document URIs resolve to real files under it; then
 * MainActivity is brought up and its host taken. Tests write small media files byte by byte (MP4
 * boxes with a chpl chapter list, a FLAC with a Vorbis comment block, an ID3v2.4 tag with CHAP
 * frames, a PNG). They then check the module's answers, the persisted URI grants and the coded
 * errors. Robolectric's MediaMetadataRetriever answers only values registered for a data source,
 * so durations and titles are registered before readTags runs.
 */
package app.valtario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import com.facebook.react.ReactHost;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.exception.CodedException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import unnamed.FileAccessException;
import unnamed.PackageRegistry;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * M names the module for every call; AUTHORITY must match the one Storage is created under in
     * startApp and the one tree builds URIs with.
     */
    private static final String M = "ValtarioLibrary", AUTHORITY = "app.valtario.test.documents";

    /**
     * A new folder for each test; Storage.base points at it, so no files carry over between tests.
     */
    @Rule public TemporaryFolder disk = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private AppContext host;
    private File lib;

    /** The device's storage as a documents provider would answer it: document ids are paths under the test's folder. */
    public static class Storage extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; startApp sets it before
         * the provider is created.
         */
        static File base;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The document id is a path relative to base, e.g. "lib/Dune"; children URIs carry the
            // parent's id and end in "/children".
            String id = DocumentsContract.getDocumentId(uri);
            File file = new File(base, id);
            if (uri.getPath().endsWith("/children")) {
                // A folder that isn't there answers no cursor, as a DocumentsProvider does; one named "offline" carries an error.
                if (!file.isDirectory()) return null;
                // Children get the parent's id plus "/" as prefix, so listing "lib" gives ids such
                // as "lib/Dune", which query and openFile resolve again under base.
                Cursor children = rows(projection, file.listFiles(), id + "/");
                if (file.getName().equals("offline")) {
                    Bundle extras = new Bundle();
                    extras.putString(DocumentsContract.EXTRA_ERROR, "offline");
                    children.setExtras(extras);
                }
                return children;
            }
            // A single document keeps its parent part as prefix: id "lib/Dune" gives prefix "lib/"
            // and row id "lib/Dune" again; an id without "/" gets an empty prefix. A missing file
            // answers no cursor.
            return file.exists() ? rows(projection, new File[] {file}, id.contains("/") ? id.substring(0, id.lastIndexOf('/') + 1) : "") : null;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode string, e.g. "r", becomes the matching ParcelFileDescriptor flags; a
            // missing file throws FileNotFoundException.
            return ParcelFileDescriptor.open(new File(base, DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * The remaining provider calls answer nothing; these tests only query and open documents.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        /**
         * Every row is either a directory or "application/octet-stream", with flags 0; adding by
         * column name skips any column the projection lacks.
         */
        private static Cursor rows(String[] projection, File[] files, String prefix) {
            MatrixCursor rows = new MatrixCursor(projection);
            for (File f : files) {
                rows.newRow().add(Document.COLUMN_DOCUMENT_ID, prefix + f.getName()).add(Document.COLUMN_DISPLAY_NAME, f.getName())
                    .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(Document.COLUMN_SIZE, f.length()).add(Document.COLUMN_LAST_MODIFIED, f.lastModified()).add(Document.COLUMN_FLAGS, 0);
            }
            return rows;
        }
    }

    @Before
    public void startApp() throws Exception {
        // The base is set before the provider is created, and the provider is registered before
        // the activity, so the app can resolve the authority from its first call.
        Storage.base = disk.getRoot();
        Robolectric.buildContentProvider(Storage.class).create(AUTHORITY);
        lib = disk.newFolder("lib");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host = ReactHost.of(app, PackageRegistry.INSTANCE).getAppContext();
    }

    private static Uri tree(String id) {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, id);
    }

    private static File write(File file, byte[] bytes) throws Exception {
        // Makes parent folders first, so nested paths like "Dune/dune.m4b" can be written
        // directly.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** An MP4 box: its size, type and body. */
    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) body.writeBytes(part);
        // The size counts the 8-byte header: box("ftyp", four bytes) is 12 bytes, beginning 00 00
        // 00 0C.
        return ByteBuffer.allocate(8 + body.size()).putInt(8 + body.size()).put(type.getBytes(StandardCharsets.ISO_8859_1)).put(body.toByteArray()).array();
    }

    /** A Nero chapter list (chpl): starts in 100 ns units, then each title. */
    private static byte[] chapters(long ms1, String t1, long ms2, String t2) {
        // 4 bytes of version and flags, 1 count byte, then 9 bytes per chapter (8-byte start,
        // 1-byte title length) plus the titles; the titles' char counts equal their byte counts
        // only for ASCII titles.
        ByteBuffer b = ByteBuffer.allocate(5 + 2 * 9 + t1.length() + t2.length());
        b.put(new byte[4]).put((byte) 2);
        // Milliseconds times 10000 gives 100 ns units: 61000 ms is written as 610,000,000.
        b.putLong(ms1 * 10000).put((byte) t1.length()).put(t1.getBytes(StandardCharsets.UTF_8));
        b.putLong(ms2 * 10000).put((byte) t2.length()).put(t2.getBytes(StandardCharsets.UTF_8));
        return b.array();
    }

    /** A FLAC file: its STREAMINFO, then a Vorbis comment block of the narrator and the series. */
    private static byte[] flac() {
        byte[] narrator = "NARRATOR=Ann Reader".getBytes(StandardCharsets.UTF_8), series = "SERIES=Dune Saga".getBytes(StandardCharsets.UTF_8);
        // Little-endian, as Vorbis comments are: a zero vendor length (no vendor string), a count
        // of 2, then each entry with its length; 16 is these four ints.
        ByteBuffer tags = ByteBuffer.allocate(16 + narrator.length + series.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        tags.putInt(0).putInt(2).putInt(narrator.length).put(narrator).putInt(series.length).put(series);
        ByteBuffer b = ByteBuffer.allocate(4 + 4 + 34 + 4 + tags.capacity());
        // The STREAMINFO header int 34 means: not the last block, type 0, length 34; its body is
        // all zero.
        b.put("fLaC".getBytes(StandardCharsets.ISO_8859_1)).putInt(34).put(new byte[34]);
        // The top bit marks the last metadata block, the first byte's low bits give type 4 (Vorbis
        // comment), and the low 24 bits give its length.
        b.putInt(0x84000000 | tags.capacity()).put(tags.array());
        return b.array();
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An all-black RGB image, so imageSize can be checked against the width and height it was
        // made with.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private Object call(String fn, Object... args) throws Exception {
        // Waits up to 5 s for the answer; a failed call throws ExecutionException, which error
        // unwraps to its CodedException.
        return host.call(M, fn, args).get(5, TimeUnit.SECONDS);
    }

    private CodedException error(String fn, Object... args) throws Exception {
        return Host.error(() -> call(fn, args));
    }

    /** Calls pickFolder and answers the picker's intent with the user's pick (null data: cancelled). */
    private Object pick(int resultCode, Uri picked) throws Exception {
        // pickFolder starts the picker asynchronously, so the loop idles the main looper and polls
        // up to 500 times, 10 ms apart, for the started intent; getNext consumes it.
        Future<Object> answer = host.call(M, "pickFolder");
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).peekNextStartedActivityForResult() == null ? null : shadowOf(activity).getNextStartedActivityForResult().intent;
            if (started == null) Thread.sleep(10);
        }
        assertNotNull("the picker was started", started);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.getAction());
        // The result goes back to the activity as the picker would send it; a null pick sends no
        // data intent.
        shadowOf(activity).receiveResult(started, resultCode, picked == null ? null : new Intent().setData(picked));
        return answer.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void pickedFolderIsListedAndItsBooksRead() throws Exception {
        // Two chapters, at 0 and 61 s, nested moov/udta/chpl after an ftyp box naming M4B.
        write(new File(lib, "Dune/dune.m4b"), concat(box("ftyp", "M4B ".getBytes()), box("moov", box("udta", box("chpl", chapters(0, "Opening", 61000, "Arrakis"))))));
        write(new File(lib, "Tagged/part 1.flac"), flac());
        write(new File(lib, "cover.png"), png(40, 30));

        Uri picked = tree("lib");
        assertEquals(Map.of("granted", true, "uri", picked.toString()), pick(Activity.RESULT_OK, picked));
        // Picking persists the grant with write permission as well as read.
        assertEquals(picked, app.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertTrue(app.getContentResolver().getPersistedUriPermissions().get(0).isWritePermission());
        assertEquals(true, call("hasPermission", picked.toString()));

        Map<?, ?> listed = (Map<?, ?>) call("listTree", picked.toString());
        // Only the folders count as books; cover.png at the top level is listed among the files
        // but is no book.
        assertEquals(List.of("Dune", "Tagged"), listed.get("books"));
        List<?> files = (List<?>) listed.get("files");
        assertEquals(List.of("Dune/dune.m4b", "Tagged/part 1.flac", "cover.png"), files.stream().map(f -> ((Map<?, ?>) f).get("path")).toList());

        String book = (String) ((Map<?, ?>) files.get(0)).get("uri");
        DataSource source = DataSource.toDataSource(app, Uri.parse(book));
        // Registered for the content URI's data source, the one readTags opens; the padded " Dune
        // " checks that the title comes back trimmed.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "120000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, " Dune ");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Frank Herbert");
        // The third argument is a file URI for the cover image.
        Map<?, ?> tags = (Map<?, ?>) call("readTags", book, "en", new File(disk.getRoot(), "covers/dune.jpg").toURI().toString());
        assertEquals(120000.0, tags.get("durationMs"));
        assertEquals("Dune", tags.get("title"));
        assertEquals("Frank Herbert", tags.get("artist"));
        assertEquals(List.of(Map.of("title", "Opening", "startMs", 0.0), Map.of("title", "Arrakis", "startMs", 61000.0)), tags.get("chapters"));
        // The flac's own tags (AudioMetadataParser), read alike by readTags and by readRemoteTags' path branch.
        Map<?, ?> flacTags = (Map<?, ?>) call("readTags", ((Map<?, ?>) files.get(1)).get("uri"), "en", "file:///unused");
        // A plain path, an empty map, a file name and a covers folder: the path form of
        // readRemoteTags, expected to read the same FLAC tags as readTags.
        Map<?, ?> byPath = (Map<?, ?>) call("readRemoteTags", new File(lib, "Tagged/part 1.flac").getPath(), Map.of(), "part 1.flac", disk.getRoot() + "/covers");
        for (Map<?, ?> read : List.of(flacTags, byPath)) {
            assertEquals("Ann Reader", ((Map<?, ?>) read.get("kindTags")).get("narrator"));
            assertEquals("Dune Saga", ((Map<?, ?>) read.get("kindTags")).get("series"));
        }

        String image = (String) ((Map<?, ?>) files.get(2)).get("uri");
        String cached = (String) call("readImage", image, "cover-1", "image/png");
        assertEquals(new File(app.getCacheDir(), "images/cover-1.png").toURI().toString().replace("file:/", "file:///"), cached);
        assertEquals(Map.of("width", 40, "height", 30), call("imageSize", cached));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        return ByteBuffer.allocate(a.length + b.length).put(a).put(b).array();
    }

    @Test
    public void anMp3sChaptersAreItsId3ChapFramesInStartOrder() throws Exception {
        // The frames are written out of order (90 s before 0 s), so the expected list checks
        // sorting by start.
        byte[] frames = concat(chap("ch2", 90000, "Part Two"), chap("ch1", 0, "Part One"));
        // The header is "ID3", version 4, revision 0, no flags, then a 4-byte size whose last byte
        // holds the frames' length, valid only while that stays under 128.
        ByteBuffer tag = ByteBuffer.allocate(10 + frames.length).put("ID3".getBytes()).put(new byte[] {4, 0, 0, 0, 0, 0, (byte) frames.length}).put(frames);
        File book = write(new File(lib, "book.mp3"), concat(tag.array(), new byte[64]));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(book)), MediaMetadataRetriever.METADATA_KEY_DURATION, "180000");
        Map<?, ?> tags = (Map<?, ?>) call("readTags", book.getPath(), "en", "file:///unused");
        assertEquals(List.of(Map.of("title", "Part One", "startMs", 0.0), Map.of("title", "Part Two", "startMs", 90000.0)), tags.get("chapters"));
    }

    /** An ID3v2.4 CHAP frame (sizes under 128, so syncsafe is plain) with its TIT2 title in UTF-8. */
    private static byte[] chap(String id, int startMs, String title) {
        // 10-byte frame header, encoding byte 3 (UTF-8), then the title; the frame's size field
        // counts the encoding byte and the title.
        ByteBuffer tit2 = ByteBuffer.allocate(11 + title.length()).put("TIT2".getBytes()).putInt(1 + title.length()).putShort((short) 0).put((byte) 3).put(title.getBytes());
        // The element id with its terminating zero byte, 16 bytes of start, end and two byte
        // offsets (-1, unused), then the TIT2 sub-frame; each chapter ends 1 s after its start.
        int size = id.length() + 1 + 16 + tit2.capacity();
        return ByteBuffer.allocate(10 + size).put("CHAP".getBytes()).putInt(size).putShort((short) 0).put(id.getBytes()).put((byte) 0)
                .putInt(startMs).putInt(startMs + 1000).putInt(-1).putInt(-1).put(tit2.array()).array();
    }

    @Test
    public void cancelledPickIsNotGrantedAndOtherFoldersAreReleased() throws Exception {
        Map<?, ?> cancelled = (Map<?, ?>) pick(Activity.RESULT_CANCELED, null);
        assertEquals(false, cancelled.get("granted"));
        // A cancelled pick still answers the "uri" key, mapped to null, and persists no grant.
        assertTrue(cancelled.containsKey("uri") && cancelled.get("uri") == null);
        assertEquals(List.of(), app.getContentResolver().getPersistedUriPermissions());

        int rw = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        for (String id : List.of("a", "b", "c")) app.getContentResolver().takePersistableUriPermission(tree(id), rw);
        // Grants on a, b and c; keeping only b releases the other two, and the answer is that
        // count, 2.
        assertEquals(2, call("releaseOtherFolders", List.of(tree("b").toString())));
        assertEquals(List.of(tree("b")), app.getContentResolver().getPersistedUriPermissions().stream().map(p -> p.getUri()).toList());
    }

    @Test
    public void hasPermissionNeedsAPersistedReadableTreeHoldingAudio() throws Exception {
        int read = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        write(new File(lib, "Book/a.mp3"), new byte[16]);
        disk.newFolder("empty");
        // The folder exists and holds audio, but without a persisted grant the answer is false.
        assertEquals("not persisted", false, call("hasPermission", tree("lib").toString()));
        // A grant is taken for "gone" too, though no such folder exists, so that case fails on the
        // folder, not the grant.
        for (String id : List.of("lib", "empty", "gone")) app.getContentResolver().takePersistableUriPermission(tree(id), read);
        assertEquals("a read grant is enough", true, call("hasPermission", tree("lib").toString()));
        assertEquals("no audio in it", false, call("hasPermission", tree("empty").toString()));
        assertEquals("folder is gone", false, call("hasPermission", tree("gone").toString()));
        // A string that is no tree URI answers false rather than an error.
        assertEquals("malformed", false, call("hasPermission", "::not a tree"));
    }

    @Test
    public void damagedFilesAreErrors() throws Exception {
        File image = write(new File(lib, "broken.png"), "not an image".getBytes());
        // Text saved as a PNG is an ERR_UNEXPECTED error.
        assertEquals("ERR_UNEXPECTED", error("imageSize", Uri.fromFile(image).toString()).getCode());
        // A chpl body claiming 9 chapters with no bytes for them; the retriever is made to throw
        // for this file, and readTags fails carrying that exception.
        File book = write(new File(lib, "broken.m4b"), box("moov", box("udta", box("chpl", new byte[] {0, 0, 0, 0, 9}))));
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(app, Uri.fromFile(book)), new IllegalArgumentException("not media"));
        assertEquals("not media", error("readTags", book.getPath(), "en", "file:///unused").getCause().getMessage());
        // A tag block cut short is no error: the book is answered without its tags.
        File torn = write(new File(lib, "torn.flac"), java.util.Arrays.copyOf(flac(), flac().length - 8));
        // The last 8 bytes fall inside the series entry, so the block ends before its header says;
        // the narrator entry, though whole, is still expected to be missing.
        assertEquals(null, ((Map<?, ?>) ((Map<?, ?>) call("readTags", torn.getPath(), "en", "file:///unused")).get("kindTags")).get("narrator"));
        // An mp3 whose first CHAP frame ends after its element id: no chapter is read from the next frame's bytes.
        byte[] frames = concat(ByteBuffer.allocate(12).put("CHAP".getBytes()).putInt(2).putShort((short) 0).put("c\0".getBytes()).array(), chap("ch1", 0, "Part One"));
        // The tag size is 61: the cut 12-byte frame plus the 49-byte CHAP frame for "ch1".
        File cut = write(new File(lib, "cut.mp3"), ByteBuffer.allocate(10 + frames.length).put("ID3".getBytes()).put(new byte[] {4, 0, 0, 0, 0, 0, (byte) frames.length}).put(frames).array());
        assertEquals(List.of(), ((Map<?, ?>) call("readTags", cut.getPath(), "en", "file:///unused")).get("chapters"));
        // A listing of a tree that isn't there, and of one holding a folder its provider lists with an error.
        assertTrue(error("listTree", tree("gone").toString()).getCause().getCause() instanceof FileAccessException);
        // Storage attaches an error to this folder's children listing, so listing the whole "lib"
        // tree fails as well.
        assertTrue(new File(lib, "offline").mkdir());
        assertTrue(error("listTree", tree("lib").toString()).getCause().getCause() instanceof FileAccessException);
    }
}
