/*
 * Robolectric tests of the playback service as a car and a voice assistant reach it through
 * media3. Each test first builds MainActivity, writes a 4-byte cover file, and passes
 * ValtarioAudio.setCarLibrary a library with The Hobbit under "Continue listening" and Dune, with
 * that cover, in list l1. The tests browse the library tree and play a book with a MediaBrowser,
 * search by voice through VoiceSearchActivity and from the car through MediaBrowser.search, and
 * read the cover through its content URI. Two tests start a local HttpServer as add-on catalogs.
 * They show that a hit only an add-on has is listed but not played, and that failing or late
 * catalogs add nothing.
 */
package app.valtario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaBrowser;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.SessionError;
import androidx.media3.session.SessionToken;
import com.sun.net.httpserver.HttpServer;
import app.valtario.audio.PlaybackService;
import app.valtario.audio.VoiceSearchActivity;
import com.facebook.react.ReactHost;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.PackageRegistry;
import unnamed.SearchHit;

@RunWith(RobolectricTestRunner.class)
public class CarTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every MediaBrowser and MediaController below connects to PlaybackService through this token.
     */
    private final SessionToken token = new SessionToken(app, new ComponentName(app, PlaybackService.class));
    private File cover;
    private JSONObject library;

    /** The car library, set through the host as the screens set it: a book in "Continue listening", one in a list. */
    @Before
    public void startAppWithCarLibrary() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        cover = new File(app.getFilesDir(), "dune.png");
        // These are the 4 bytes the cover test reads back through the content provider.
        Files.write(cover.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        library = new JSONObject()
                .put("continueListening", new JSONArray().put(book("b1", "The Hobbit", null)))
                .put("lists", new JSONArray().put(new JSONObject().put("id", "l1").put("title", "Road trip")
                        .put("items", new JSONArray().put(book("b2", "Dune", cover.getPath())))));
        // setCarLibrary takes the whole library as one JSON string, so the field names here are
        // the ones the screens send.
        await(ReactHost.of(app, PackageRegistry.INSTANCE).getAppContext().call("ValtarioAudio", "setCarLibrary", library.toString()));
    }

    @Test
    public void carBrowsesRootRowsAndListsAndPlaysABook() throws Exception {
        AtomicReference<String> searched = new AtomicReference<>();
        MediaBrowser browser = await(new MediaBrowser.Builder(app, token).setListener(new MediaBrowser.Listener() {
            @Override
            public void onSearchResultChanged(MediaBrowser browser, String query, int itemCount, MediaLibraryService.LibraryParams params) {
                searched.set(query);
            }
        }).buildAsync());
        assertEquals("root", await(browser.getLibraryRoot(null)).value.mediaId);
        // These are the root rows, in this order.
        assertEquals(List.of("continue", "phone", "podcasts", "upnext", "lists"), ids(await(browser.getChildren("root", 0, 50, null)).value));
        // Each child's media id is its parent's id, a slash, then the book id.
        assertEquals(List.of("continue/b1"), ids(await(browser.getChildren("continue", 0, 50, null)).value));
        assertEquals(List.of("list:l1"), ids(await(browser.getChildren("lists", 0, 50, null)).value));
        List<MediaItem> books = await(browser.getChildren("list:l1", 0, 50, null)).value;
        assertEquals(List.of("list:l1/b2"), ids(books));
        // The artwork is given as a content URI keyed by book id, not as the cover's file path.
        assertEquals(Uri.parse("content://app.valtario.covers/b2"), books.get(0).mediaMetadata.artworkUri);

        browser.setMediaItem(books.get(0));
        browser.prepare();
        browser.play();
        PlaybackService service = HostApplication.playbackService;
        Host.waitFor(() -> service.player.isPlaying());
        // The bookId extra of the playing item shows that the chosen list entry (Dune) was loaded.
        assertEquals("b2", service.player.getCurrentMediaItem().mediaMetadata.extras.getString("bookId"));

        // A search from the car only lists its hits: the journal keeps the playing book's parts.
        await(browser.search("hobbit", null));
        // The listener's query is only set once the service has announced the search results.
        Host.waitFor(() -> searched.get() != null);
        // The saved journal playlist still belongs to Dune after the search.
        assertEquals("b2", new JSONObject(service.preferences().getString("journalPlaylist", null)).getString("bookId"));
    }

    @Test
    public void voiceSearchPlaysTheMatchingBookOrAnswersThatNothingWasFound() throws Exception {
        AtomicReference<SessionError> answer = new AtomicReference<>();
        await(new MediaController.Builder(app, token).setListener(new MediaController.Listener() {
            @Override
            public void onError(MediaController controller, SessionError error) {
                answer.set(error);
            }
        }).buildAsync());
        PlaybackService service = HostApplication.playbackService;

        voiceSearch("zebra");
        Host.waitFor(() -> answer.get() != null);
        assertEquals(SessionError.ERROR_BAD_VALUE, answer.get().code);
        // The message quotes the query with typographic quotes.
        assertEquals("Nothing found for “zebra”.", answer.get().message);
        // A failed voice search queues nothing.
        assertEquals(0, service.player.getMediaItemCount());

        voiceSearch("dune");
        Host.waitFor(() -> service.player.isPlaying());
        assertEquals("b2", service.player.getCurrentMediaItem().mediaMetadata.extras.getString("bookId"));
    }

    @Test
    public void voiceAndCarSearchFindAHitThatOnlyAnAddonCatalogHasWhichDoesNotPlayHere() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = addonServer(asked);
        try {
            setSearchCatalogs(server, "ok");
            voiceSearch("Moby dick");
            PlaybackService service = HostApplication.playbackService;
            Host.waitFor(() -> service.searchResults.containsKey("Moby dick"));
            // The add-on is asked once, at base + "/catalog/" + type + "/" + id + "/search=" +
            // query + ".json". The raw path keeps the space encoded as %20.
            assertEquals(List.of("/ok/catalog/audiobook/top/search=Moby%20dick.json"), asked);
            SearchHit hit = service.searchResults.get("Moby dick").get(0);
            // The hit's id is "addon:" + addon + "/" + the meta's id, and its subtitle comes from
            // releaseInfo. It is marked not playable.
            assertEquals(List.of("addon:x/m1", "Herman Melville", "false"), List.of(hit.item.id, hit.item.subtitle, String.valueOf(hit.item.playable)));
            // The meta without an id gives no hit, so only one remains.
            assertEquals(1, service.searchResults.get("Moby dick").size());
            Host.idle();
            // Even after idling, the add-on hit, which is not playable, never reaches the player.
            assertEquals(0, service.player.getMediaItemCount());

            // A car's search: the browser is told of the results once the add-ons have answered.
            AtomicReference<Integer> count = new AtomicReference<>();
            MediaBrowser browser = await(new MediaBrowser.Builder(app, token).setListener(new MediaBrowser.Listener() {
                @Override
                public void onSearchResultChanged(MediaBrowser browser, String query, int itemCount, MediaLibraryService.LibraryParams params) {
                    count.set(itemCount);
                }
            }).buildAsync());
            await(browser.search("moby", null));
            Host.waitFor(() -> count.get() != null);
            // Searching "moby" finds the same add-on hit.
            assertEquals(List.of("addon:x/m1"), ids(await(browser.getSearchResult("moby", 0, 10, null)).value));
        } finally {
            // The server is stopped in finally so that its port and threads are freed even when an
            // assert fails.
            server.stop(0);
        }
    }

    @Test
    public void addonCatalogsThatFailOrAreLateAddNothingAndTheLibrarysHitPlays() throws Exception {
        HttpServer server = addonServer(new CopyOnWriteArrayList<>());
        try {
            // "broken" answers 500 and "slow" answers after 4 s. Only "ok" adds a hit.
            setSearchCatalogs(server, "broken", "slow", "ok");
            voiceSearch("dune");
            PlaybackService service = HostApplication.playbackService;
            Host.waitFor(() -> service.player.isPlaying());
            assertEquals("b2", service.player.getCurrentMediaItem().mediaMetadata.extras.getString("bookId"));
            // The library's own hit comes first, with a "search/" prefix, then the "ok" catalog's
            // hit. Nothing is added from "broken" or "slow".
            assertEquals(List.of("search/b2", "addon:x/m1"), service.searchResults.get("dune").stream().map(hit -> hit.item.id).collect(Collectors.toList()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void coverIsServedWithItsTypeAndRefusedForWriting() throws Exception {
        Uri uri = Uri.parse("content://app.valtario.covers/b2");
        // The provider reports the cover's type as image/png.
        assertEquals("image/png", app.getContentResolver().getType(uri));
        try (ParcelFileDescriptor file = app.getContentResolver().openFileDescriptor(uri, "r")) {
            assertEquals(4, new FileInputStream(file.getFileDescriptor()).readAllBytes().length);
        }
        // Opening the cover for writing is refused with a SecurityException.
        assertThrows(SecurityException.class, () -> app.getContentResolver().openFileDescriptor(uri, "w"));
    }

    /** The voice assistant starts the activity; Android hands the service the intent that it starts. */
    private void voiceSearch(String query) {
        VoiceSearchActivity activity = Robolectric.buildActivity(VoiceSearchActivity.class,
                new Intent(app, VoiceSearchActivity.class).putExtra(SearchManager.QUERY, query)).create().get();
        // The activity only passes the query on: it is already finishing after create.
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        // Other services may have been started before, so started services are skipped until the
        // play-from-search intent.
        while (!PlaybackService.ACTION_PLAY_FROM_SEARCH.equals(started.getAction())) {
            started = shadowOf(app).getNextStartedService();
        }
        // Robolectric only records started services, so the intent is handed to the service's
        // onStartCommand here.
        HostApplication.playbackService.onStartCommand(started, 0, 1);
    }

    /** Add-on catalogs under /ok/ (one book, and an item without id), /broken/ (500) and /slow/ (answers after 4 s). */
    private static HttpServer addonServer(List<String> asked) throws Exception {
        // Port 0 lets the system pick a free port. setSearchCatalogs reads it back from the
        // server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool keeps the slow handler's 4-second sleep from holding up the other
        // catalogs' requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getRawPath();
            // The raw path is recorded, so query encoding can be asserted.
            asked.add(path);
            if (path.startsWith("/slow/")) {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    return;
                }
            }
            byte[] body = ("{\"metas\": [{\"id\": \"m1\", \"name\": \"Moby Dick\", \"releaseInfo\": \"Herman Melville\"},"
                    + " {\"name\": \"No id\"}]}").getBytes(StandardCharsets.UTF_8);
            // The broken catalog sends the same body, but with status 500.
            exchange.sendResponseHeaders(path.startsWith("/broken/") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private void setSearchCatalogs(HttpServer server, String... paths) throws Exception {
        JSONArray catalogs = new JSONArray();
        for (String path : paths) {
            // The base is the server's URL plus one path segment. Type "audiobook", id "top" and
            // addon "x" make up the request path and the hit's id.
            catalogs.put(new JSONObject().put("base", "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path)
                    .put("type", "audiobook").put("id", "top").put("addon", "x"));
        }
        // This adds searchCatalogs to the shared library object and sends the whole library again.
        await(ReactHost.of(app, PackageRegistry.INSTANCE).getAppContext().call("ValtarioAudio", "setCarLibrary", library.put("searchCatalogs", catalogs).toString()));
    }

    private JSONObject book(String id, String title, String artwork) throws Exception {
        // Each book has one part. Its fileLocation is the file path of the URI that Host.wav
        // returns.
        JSONArray parts = new JSONArray().put(new JSONObject().put("fileLocation", Uri.parse(Host.wav(id, 1, 10)).getPath()).put("title", "Part one"));
        return new JSONObject().put("id", id).put("title", title).put("artwork", artwork).put("parts", parts);
    }

    private static List<String> ids(List<MediaItem> items) {
        return items.stream().map(item -> item.mediaId).collect(Collectors.toList());
    }

    private static <T> T await(Future<T> future) throws Exception {
        // The future is only read once Host.waitFor has seen it done.
        Host.waitFor(future::isDone);
        return future.get();
    }
}
