/*
 * Drives the cast and audio modules end to end through Host against local UPnP renderers, a Cast
 * device and an FCast receiver, checking discovery, connecting, casting a one-part book and
 * handing playback back to the phone. Each test starts a fresh Host and a Kitchen renderer, and
 * teardown disconnects, stops discovery and unloads before closing whichever devices the test
 * opened. Devices found over DNS-SD are fed in through Robolectric's NsdManager shadow by
 * announce, while SSDP renderers are found on their own. Waits go through until and Host.idle, so
 * each step's result is polled for rather than assumed to be there at once.
 */
package app.valtario;

import static app.valtario.Host.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import androidx.media3.common.Player;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.exception.CodedException;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNsdManager;
import standin.Chromecast;
import standin.FCastReceiver;
import standin.UpnpRenderer;
import unnamed.DownloadHelper;

@RunWith(RobolectricTestRunner.class)
public class CastingTest {
    private static final String CAST = "ValtarioCast";
    private static final String AUDIO = "ValtarioAudio";
    private AppContext host;
    private UpnpRenderer kitchen;
    private UpnpRenderer hall;
    private Chromecast tv;
    private FCastReceiver den;
    /**
     * Listener callbacks add to this list while until and the asserts stream over it, and a
     * copy-on-write list lets those iterations run without a ConcurrentModificationException.
     */
    private final List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The SSDP search and the cast's media server are pointed at this machine (README). */
    @BeforeClass
    public static void pointAtThisMachine() {
        System.setProperty("valtario.ssdp.group", "127.0.0.1");
        System.setProperty("valtario.cast.address", "127.0.0.1");
    }

    @Before
    public void start() throws Exception {
        // Kitchen lists the speeds "1" and "1/2", which the setSpeed(0.5) step below depends on;
        // every test has it, so teardown closes it without a null check.
        kitchen = new UpnpRenderer("Kitchen", List.of("1", "1/2"));
        host = Host.start();
    }

    @After
    public void stop() throws Exception {
        // The module is disconnected, stops discovering and unloads its audio before any device is
        // closed; hall, tv and den exist only in the tests that open them.
        call(host, CAST, "disconnect");
        call(host, CAST, "stopDiscovery");
        call(host, AUDIO, "unload");
        kitchen.close();
        if (hall != null) {
            hall.close();
        }
        if (tv != null) {
            tv.close();
        }
        if (den != null) {
            den.close();
        }
    }

    @Test
    public void discoversConnectsCastsAndHandsBackToThePhone() throws Exception {
        assertEquals("granted", call(host, CAST, "localNetworkAccess"));
        listen("onDiscovery", "onStatus", "onDevices");
        List<Map<String, Object>> devices = discover(1);
        assertEquals(kitchen.udn, devices.get(0).get("id"));
        assertEquals("Kitchen", devices.get(0).get("name"));
        assertEquals("upnp", devices.get(0).get("kind"));
        // One renderer is up, so the report counts exactly one added device.
        assertEquals(1, ((Map<?, ?>) call(host, CAST, "discoveryReport")).get("added"));
        List<Map<String, Object>> diagnostics = call(host, CAST, "takeDiagnostics");
        assertTrue(diagnostics.toString(), diagnostics.stream().anyMatch(d -> d.get("what").equals("added") && d.get("kind").equals("upnp")));
        // takeDiagnostics drains what it returns, so a second call straight after gives an empty
        // list.
        assertEquals(List.of(), call(host, CAST, "takeDiagnostics"));
        call(host, CAST, "stopDiscovery");
        assertEquals(false, ((Map<?, ?>) call(host, CAST, "discoveryReport")).get("searching"));
        Map<String, Object> connected = call(host, CAST, "connect", List.of(kitchen.udn), false);
        assertEquals(List.of(), connected.get("unreached"));

        loadBook();
        // A call breaks in while the phone plays; the book goes to the speaker meanwhile, and focus
        // coming back leaves the phone's own player paused.
        call(host, AUDIO, "play");
        until(() -> HostApplication.playbackService.player.isPlaying());
        // The listener from the app's last focus request is taken from the AudioManager shadow, so
        // the test can deliver the focus changes the system would send.
        OnAudioFocusChangeListener focus = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        call(host, AUDIO, "castTo");
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // Runs the pending main-looper work so the focus gain is handled before playWhenReady is
        // read.
        Host.idle();
        assertFalse(HostApplication.playbackService.player.getPlayWhenReady());
        // The speaker fetches the part's audio from the phone's media server.
        assertEquals(44 + 8000 * 2 * 20, kitchen.awaitFetched(10_000));
        assertTrue(kitchen.currentUri(), kitchen.currentUri().startsWith("http://127.0.0.1:"));
        assertEquals("audio/wav", kitchen.fetchedType());

        call(host, AUDIO, "play");
        until(() -> kitchen.transportState().equals("PLAYING"));
        assertEquals("PLAYING", kitchen.transportState());
        // Half speed is one of the speaker's listed steps, written as a fraction.
        call(host, AUDIO, "setSpeed", 0.5);
        until(() -> kitchen.speed().equals("1/2"));
        assertEquals("1/2", kitchen.speed());
        // The speaker's own Stop leaves the cast idle; a play loads the part again and plays it.
        DownloadHelper.callSoapAction(kitchen.location().replace("description.xml", "AVTransport/control"),
                "urn:schemas-upnp-org:service:AVTransport:1", "Stop", List.of(new kotlin.Pair<>("InstanceID", "0")));
        // The session's player turning STATE_IDLE shows that the app took up the renderer's stop.
        until(() -> HostApplication.playbackService.getSession().getPlayer().getPlaybackState() == Player.STATE_IDLE);
        call(host, AUDIO, "play");
        until(() -> kitchen.transportState().equals("PLAYING"));
        assertEquals("PLAYING", kitchen.transportState());
        call(host, AUDIO, "pause");
        until(() -> kitchen.transportState().equals("PAUSED_PLAYBACK"));
        assertEquals("PAUSED_PLAYBACK", kitchen.transportState());
        call(host, AUDIO, "seekTo", 0.0, 7000.0);
        until(() -> kitchen.positionMs() == 7000);
        assertEquals(7000, kitchen.positionMs());
        // A skip back moves by the settings' step (15 s), as on the phone.
        call(host, AUDIO, "skip", false);
        // Skipping back 15 s from 7000 ms gives 7000 - 15000 = -8000, which ends at 0, the start
        // of the part.
        until(() -> kitchen.positionMs() == 0);
        assertEquals(0, kitchen.positionMs());
        // The history has the skip as a seek from the cast's place.
        List<Map<String, Object>> history = call(host, AUDIO, "takeHistory");
        Map<String, Object> skip = history.get(history.size() - 1);
        assertEquals(List.of("seek", 7000.0, 0.0), List.of(skip.get("action"), skip.get("fromMs"), skip.get("toMs")));
        call(host, AUDIO, "seekTo", 0.0, 7000.0);
        until(() -> kitchen.positionMs() == 7000);
        call(host, CAST, "setVolume", 0.3);
        // A volume of 0.3 reaches the UPnP renderer as 30.
        until(() -> kitchen.volume() == 30);
        assertEquals(30, kitchen.volume());
        Map<String, Object> session = call(host, CAST, "session");
        assertEquals(kitchen.udn, session.get("id"));
        // The speaker's status, polled, reaches the module's listeners.
        String paused = "onStatus {deviceId=" + kitchen.udn + ", state=PAUSED, positionMs=7000.0";
        until(() -> events.stream().anyMatch(e -> e.startsWith(paused)));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith(paused)));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("onDiscovery {devices=[{id=" + kitchen.udn + ", name=Kitchen")));

        // Back on the phone from the speaker's place, playing on as asked.
        call(host, AUDIO, "stopCasting", true);
        // Either playing or ended is accepted, and the position check below still shows the phone
        // took up from the speaker's 7000 ms.
        Map<String, Object> state = Host.stateWhen(host, s -> Boolean.TRUE.equals(s.get("playing")) || Boolean.TRUE.equals(s.get("ended")));
        assertTrue(state.toString(), Boolean.TRUE.equals(state.get("playing")) || Boolean.TRUE.equals(state.get("ended")));
        assertTrue(state.toString(), (double) state.get("positionMs") >= 7000);
        call(host, CAST, "disconnect");
        assertNull(call(host, CAST, "session"));
    }

    @Test
    public void aSpeakerThatDropsOutLeavesTheGroupAndTheGroupGoesOn() throws Exception {
        hall = new UpnpRenderer("Hall", List.of("1"));
        discover(2);
        Map<String, Object> connected = call(host, CAST, "connect", List.of(kitchen.udn, hall.udn), false);
        assertEquals(List.of(kitchen.udn, hall.udn), ids(connected.get("session")));
        loadBook();
        call(host, AUDIO, "castTo");
        assertEquals(44 + 8000 * 2 * 20, kitchen.awaitFetched(10_000));
        assertEquals(44 + 8000 * 2 * 20, hall.awaitFetched(10_000));
        call(host, AUDIO, "play");
        until(() -> kitchen.transportState().equals("PLAYING") && hall.transportState().equals("PLAYING"));
        assertEquals("PLAYING", hall.transportState());

        hall.close();
        call(host, AUDIO, "pause");
        until(() -> kitchen.transportState().equals("PAUSED_PLAYBACK"));
        assertEquals("PAUSED_PLAYBACK", kitchen.transportState());
        Map<String, Object> session = call(host, CAST, "session");
        // Up to 200 looper passes are allowed for the group to notice the closed Hall and drop it,
        // leaving the session with Kitchen as its only member.
        for (int i = 0; i < 200 && ids(session).size() > 1; i++) {
            Host.idle();
            session = call(host, CAST, "session");
        }
        assertEquals(List.of(kitchen.udn), ids(session));
        call(host, CAST, "setVolume", 0.3);
        until(() -> kitchen.volume() == 30);
        assertEquals(30, kitchen.volume());

        // The leader stops answering: each poll's failure reaches the screens, and the polling goes on.
        listen("onStatus");
        kitchen.close();
        // At least two ERROR statuses are needed, because a single one would not show that polling
        // carried on after the first failure.
        until(() -> events.stream().filter(e -> e.contains("state=ERROR")).count() >= 2);
        assertTrue(events.toString(), events.stream().filter(e -> e.contains("state=ERROR")).count() >= 2);
    }

    @Test
    public void aSpeakerJoinsTheCastAndLeavesIt() throws Exception {
        hall = new UpnpRenderer("Hall", List.of("1"));
        discover(2);
        call(host, CAST, "connect", List.of(kitchen.udn), false);
        loadBook();
        call(host, AUDIO, "castTo");
        // The joining speaker takes the part the cast plays.
        assertEquals(List.of(kitchen.udn, hall.udn), ids(call(host, CAST, "join", hall.udn, false)));
        assertEquals(44 + 8000 * 2 * 20, hall.awaitFetched(10_000));
        // leave answers with the session as it is without Hall, and the asserts that follow show
        // Hall being stopped.
        assertEquals(List.of(kitchen.udn), ids(call(host, CAST, "leave", hall.udn)));
        until(() -> hall.transportState().equals("STOPPED"));
        assertEquals("STOPPED", hall.transportState());
    }

    @Test
    public void anUnverifiedChromecastIsRefused() throws Exception {
        tv = new Chromecast("Living Room");
        call(host, CAST, "startDiscovery");
        // The first service info is what the browse finds and the second is what its resolve
        // returns; announce delivers them in that order.
        announce(tv.serviceInfo(false), tv.serviceInfo(true));
        List<Map<String, Object>> devices = discover(2);
        Map<String, Object> found = devices.stream().filter(d -> d.get("kind").equals("cast")).findFirst().orElseThrow();
        assertEquals(List.of("Living Room", "Chromecast"), List.of(found.get("name"), found.get("model")));

        CodedException refused = Host.error(() -> call(host, CAST, "connect", List.of(found.get("id")), false));
        // Its self-signed certificate is refused in the TLS handshake, by the phone's trust store
        // (TrustAllManager), before any Cast message: no channel, no receiver app launched.
        assertEquals("ERR_VALTARIO_CAST", refused.getCode());
        assertEquals("Casting failed", refused.getMessage());
        // At least one connection shows the device was reached, while the zero handshakes and the
        // empty received list show no Cast traffic followed.
        assertTrue(tv.connections() > 0);
        assertEquals(0, tv.handshakes());
        assertEquals(List.of(), tv.received());
        assertNull(call(host, CAST, "session"));
    }

    @Test
    public void castsToAnFCastReceiverFoundByDnsSd() throws Exception {
        den = new FCastReceiver("Den");
        call(host, CAST, "startDiscovery");
        announce(den.serviceInfo(false), den.serviceInfo(true));
        Map<String, Object> found = discover(2).stream().filter(d -> d.get("kind").equals("fcast")).findFirst().orElseThrow();
        assertEquals(List.of("Den", "FCast"), List.of(found.get("name"), found.get("model")));
        assertEquals(List.of(), ((Map<?, ?>) call(host, CAST, "connect", List.of(found.get("id")), false)).get("unreached"));

        loadBook();
        call(host, AUDIO, "castTo");
        assertEquals(44 + 8000 * 2 * 20, den.awaitFetched(10_000));
        assertTrue(den.url(), den.url().startsWith("http://127.0.0.1:"));
        call(host, AUDIO, "play");
        // The receiver reports state 1 after play and 2 after pause; these are the values the test
        // waits for.
        until(() -> den.state() == 1);
        assertEquals(1, den.state());
        call(host, AUDIO, "pause");
        until(() -> den.state() == 2);
        assertEquals(2, den.state());
        call(host, CAST, "setVolume", 0.3);
        // Unlike the UPnP renderer's 0–100 scale, the FCast receiver keeps volume as the 0.3
        // fraction, so it is compared with a tolerance.
        until(() -> Math.abs(den.volume() - 0.3) < 1e-6);
        assertEquals(0.3, den.volume(), 1e-6);
        // A speed asked while casting goes to the receiver.
        call(host, AUDIO, "setSpeed", 1.5);
        until(() -> den.speed() == 1.5);
        assertEquals(1.5, den.speed(), 1e-6);
    }

    /** The network's DNS-SD answers: the phone's browse for the service's type finds it, its resolve gets where it is. */
    private static void announce(NsdServiceInfo found, NsdServiceInfo resolved) throws InterruptedException {
        ShadowNsdManager nsd = extract(RuntimeEnvironment.getApplication().getSystemService(NsdManager.class));
        // Delivering before the module has registered a discovery listener for the type would
        // reach no one, so this waits for that registration first.
        until(() -> nsd.getDiscoveryListeners(found.getServiceType()) != null && !nsd.getDiscoveryListeners(found.getServiceType()).isEmpty());
        nsd.getDiscoveryListeners(found.getServiceType()).forEach(listener -> listener.onServiceFound(found));
        // The resolve step works the same way, with the resolved info handed to each service-info
        // callback that registered for the found service.
        until(() -> nsd.getServiceInfoCallbacks(found) != null && !nsd.getServiceInfoCallbacks(found).isEmpty());
        nsd.getServiceInfoCallbacks(found).forEach(callback -> callback.onServiceUpdated(resolved));
    }

    /** The module's events of these names go to events, each as "name body". */
    private void listen(String... names) {
        for (String event : names) {
            host.addListener(CAST, event, body -> {
                events.add(event + " " + body);
                // The listener is a Kotlin function, so it has to return Unit.INSTANCE.
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> ids(Object session) {
        // Member ids come back in session order, and the callers compare that order exactly.
        return ((List<Map<String, Object>>) ((Map<String, Object>) session).get("members")).stream().map(m -> m.get("id")).toList();
    }

    /**
     * Starting discovery again when it is already running is harmless to the callers. The list is
     * returned even if it is still short after 200 passes, so the caller's own assert is what
     * reports the shortfall.
     */
    private List<Map<String, Object>> discover(int count) throws Exception {
        call(host, CAST, "startDiscovery");
        List<Map<String, Object>> devices = call(host, CAST, "devices");
        for (int i = 0; i < 200 && devices.size() < count; i++) {
            Host.idle();
            devices = call(host, CAST, "devices");
        }
        return devices;
    }

    private void loadBook() throws Exception {
        String parts = new JSONArray()
                .put(new JSONObject().put("fileLocation", Host.wav("one", 1, 20)).put("title", "Part one").put("bookTitle", "The Book"))
                .toString();
        call(host, AUDIO, "setQueue", "book-1", 0.0, parts);
        // setQueue takes effect asynchronously, so this waits for the state to show the book's
        // title before the test casts or plays.
        Host.stateWhen(host, s -> s.get("bookTitle") != null);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Every condition wait in the tests goes through Host.waitFor.
        Host.waitFor(done);
    }
}
