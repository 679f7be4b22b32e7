/*
 * Tests the updater module against a local HTTPS server started for each test with a freshly made
 * self-signed EC certificate. start builds the host and makes the key store with the JDK's
 * keytool. It installs the resulting SSL context and a hostname verifier that accepts every name
 * as HttpsURLConnection defaults, and starts a server whose paths redirect step by step down to
 * the APK bytes. stop shuts the server down and restores the saved defaults. call waits on a
 * module function, and fails unwraps the CodedException carried by a rejected call.
 */
package app.valtario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import com.facebook.react.ReactHost;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.exception.CodedException;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBuild;
import unnamed.PackageRegistry;
import unnamed.UpdaterModule;

/**
 * With Conscrypt off, Robolectric leaves the JVM's own TLS provider in place, which the JDK
 * HttpsServer and key store below use.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpdaterTest {

    /**
     * Any bytes serve here: install is checked against their SHA-256 and length.
     */
    private static final byte[] APK = "not really an apk, but bytes to install".getBytes();

    private Application app;
    private AppContext host;
    private HttpsServer server;
    private String base;
    /**
     * The JVM-wide defaults are captured when the test instance is created, so stop can put them
     * back and later tests do not inherit this server's settings.
     */
    private final SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        host = ReactHost.of(app, PackageRegistry.INSTANCE).getAppContext();

        // A self-signed certificate, made now and trusted by this test only.
        char[] pass = "secret".toCharArray();
        File keys = new File(app.getCacheDir(), "server.p12");
        // The running JDK's keytool makes a one-day EC key pair for CN=localhost in a PKCS12 file,
        // with its output discarded. An exit code other than 0 fails the setup.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "server",
                "-keyalg", "EC", "-dname", "CN=localhost", "-validity", "1")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, pass);
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(store, pass);
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store supplies both key and trust material, so the client accepts exactly the
        // server's own certificate.
        tm.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        // Hostname checks are turned off because requests go to the loopback IP, not to the
        // localhost name in the certificate.
        HttpsURLConnection.setDefaultHostnameVerifier((name, session) -> true);

        // /r/N redirects to /r/N-1 (a relative address), /r/0 serves the APK, /http redirects to http.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // The server is bound to port 0, so its real port is appended only after binding, when
        // getAddress reports it.
        String address = InetAddress.getLoopbackAddress().getHostAddress() + ":";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/r/0")) {
                exchange.sendResponseHeaders(200, APK.length);
                exchange.getResponseBody().write(APK);
            } else {
                // /r/N answers with Location /r/N-1, parsing N from index 3, just past "/r/". For
                // example /r/7 leads through /r/6 down to /r/0: seven redirects and then the
                // download. /http points to plain http on the same port.
                exchange.getResponseHeaders().set("Location", path.equals("/http")
                        ? "http://" + address + server.getAddress().getPort() + "/r/0"
                        : "/r/" + (Integer.parseInt(path.substring(3)) - 1));
                // A length of -1 sends the 302 with no body.
                exchange.sendResponseHeaders(302, -1);
            }
            exchange.close();
        });
        server.start();
        base = "https://" + address + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        HttpsURLConnection.setDefaultHostnameVerifier(defaultVerifier);
    }

    private Object call(String function, Object... args) throws Exception {
        // Rejected calls surface from get as an ExecutionException. Ten seconds covers the
        // redirect chain and the download.
        return host.call("ValtarioUpdater", function, args).get(10, TimeUnit.SECONDS);
    }

    private CodedException fails(String function, Object... args) {
        // assertThrows fails the test if the call succeeds. Otherwise the module's CodedException
        // is taken from the cause.
        ExecutionException e = assertThrows(ExecutionException.class, () -> call(function, args));
        return (CodedException) e.getCause();
    }

    @Test
    public void answersVersionAbiInstallRightsAndOpensSettings() throws Exception {
        // The long version code is narrowed to int, the type versionCode answers with.
        assertEquals((int) app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode(),
                call("versionCode"));
        // The shadow package manager starts without the right to request installs.
        assertEquals(false, call("canInstall"));
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(true, call("canInstall"));

        ShadowBuild.setSupportedAbis(new String[] {"arm64-v8a", "armeabi-v7a"});
        // The device supports arm64-v8a and then armeabi-v7a, yet armeabi-v7a wins. From the
        // offered order, x86_64 is skipped and armeabi-v7a is the first one supported, before
        // arm64-v8a is reached.
        assertEquals("armeabi-v7a", call("pickAbi", Arrays.asList("x86_64", "armeabi-v7a", "arm64-v8a")));
        // When no offered ABI is supported, the answer is null.
        assertNull(call("pickAbi", Arrays.asList("x86", "x86_64")));

        call("openInstallSettings");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started.getAction());
        assertEquals("package:app.valtario", started.getDataString());
    }

    @Test
    public void installChecksTheDownloadAndHandsItToTheInstaller() throws Exception {
        StringBuilder sha = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(APK)) {
            // Each byte becomes two lowercase hex digits, giving the 64-character form install
            // compares against.
            sha.append(String.format("%02x", b));
        }
        // Seven redirects and the download itself: the eight requests allowed.
        call("install", base + "/r/7", sha.toString(), (double) APK.length);
        // A good download opens one installer session and leaves no lastError.
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
        assertNull(call("lastError"));

        // Reversing the hex string gives a different digest. The error message is kept as
        // lastError, and no second session is opened.
        CodedException mismatch = fails("install", base + "/r/0", sha.reverse().toString(), (double) APK.length);
        assertEquals("ERR_UPDATE", mismatch.getCode());
        assertEquals(mismatch.getMessage(), call("lastError"));
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void installRefusesHttpTooManyHopsAndTooLarge() {
        // The redirect to plain http is refused with the message below. An empty checksum is
        // enough because the request fails before any check of the file.
        CodedException http = fails("install", base + "/http", "", (double) APK.length);
        assertEquals("ERR_UPDATE", http.getCode());
        assertEquals("Updates come only over https.", http.getMessage());

        // /r/8 needs nine requests, one more than the eight allowed.
        CodedException hops = fails("install", base + "/r/8", "", (double) APK.length);
        assertEquals("The server sent the download through too many addresses.", hops.getMessage());

        // The declared size is one byte smaller than the download, which gives ERR_SIZE_LIMIT
        // instead of ERR_UPDATE.
        assertEquals("ERR_SIZE_LIMIT", fails("install", base + "/r/0", "", (double) APK.length - 1).getCode());
    }
}
