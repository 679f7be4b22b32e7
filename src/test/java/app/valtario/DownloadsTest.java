package app.valtario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import com.sun.net.httpserver.HttpServer;
import expo.modules.kotlin.AppContext;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppContext host;
    private HttpServer server;

    @Before
    public void startApp() throws Exception {
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app, new Configuration.Builder().setExecutor(Runnable::run).build()));
        host = Host.start();
        // The book's tracks: a.mp3 of 3000 bytes and b.mp3 of 5000.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            int size = exchange.getRequestURI().getPath().endsWith("a.mp3") ? 3000 : 5000;
            exchange.sendResponseHeaders(200, size);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[size]);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The device's network comes up: what Android tells the callbacks that WorkManager registered. */
    private boolean connected() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), capabilities);
        }
        return true;
    }

    @Test
    public void aSavedTwoTrackJobDownloadsItsTracksIntoTheDownloadsFolder() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        JSONArray files = new JSONArray()
            .put(new JSONObject().put("name", "a.mp3").put("size", 3000).put("urls", new JSONArray().put(base + "a.mp3")))
            .put(new JSONObject().put("name", "b.mp3").put("size", 5000).put("urls", new JSONArray().put(base + "b.mp3")));
        Host.call(host, "ValtarioDownloads", "saveDownload", new JSONObject().put("bookId", "book-1").put("title", "Book").put("files", files).toString());
        File book = new File(new File(app.getNoBackupFilesDir(), "downloads"), "book-1");
        File b = new File(book, "b.mp3");
        Host.waitFor(() -> connected() && b.length() == 5000);
        assertEquals(3000, new File(book, "a.mp3").length());
        assertEquals(5000, b.length());
    }
}
