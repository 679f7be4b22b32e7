package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the casting job's pieces: discovery status (CastModule's discovery), the device copy that
 * CastController.promoteLeader makes and the untrusted device's refusal (CastModule.rejectUntrustedCast),
 * player setters and the FCast session (PlaybackService.castTo's CastPlayer).
 */
@RunWith(RobolectricTestRunner.class) // TriDispatcher logs each discovery event through android.util.Log
public class CastTest {

    @Test
    public void discoveryStatusCondensesEventsByPriority() {
        DiscoveryStatusTracker tracker = new DiscoveryStatusTracker(new TriDispatcher(0));
        for (int i = 0; i < 3; i++) {
            assertTrue(tracker.recordEvent("found", null, "cast"));
        }
        tracker.recordEvent("resolve-timeout", 5, "fcast");
        // upnp feeds only "added", so the resolve problem of the cast types still shows.
        tracker.recordEvent("added", null, "upnp");
        Map status = tracker.buildStatus();
        assertEquals(false, status.get("searching"));
        assertEquals("resolve-timeout", status.get("problem"));
        assertEquals(5, status.get("code"));
        assertEquals(3, status.get("found"));
        assertEquals(1, status.get("added"));

        // Once a cast type added a device the resolve problem is gone.
        tracker.recordEvent("added", null, "cast");
        assertNull(tracker.buildStatus().get("problem"));

        // A start failure wins, a missing code standing as -1; "started" clears it.
        tracker.recordEvent("start-failed", null, "fcast");
        assertEquals("start-failed", tracker.buildStatus().get("problem"));
        assertEquals(-1, tracker.buildStatus().get("code"));
        tracker.recordEvent("started", null, "fcast");
        assertNull(tracker.buildStatus().get("problem"));
    }

    @Test
    public void discoveryStatusRejectsUnknownNamesAndCapsDistinctEvents() {
        DiscoveryStatusTracker tracker = new DiscoveryStatusTracker(new TriDispatcher(0));
        assertThrows(IllegalArgumentException.class, () -> tracker.recordEvent("vanished", null, "cast"));
        assertThrows(IllegalArgumentException.class, () -> tracker.recordEvent("lost", null, "dlna"));
        // "lost" is counted but changes no status.
        assertFalse(tracker.recordEvent("lost", 0, "cast"));
        for (int code = 0; code < 70; code++) {
            tracker.recordEvent("lost", code, "cast");
        }
        assertEquals(64, tracker.activeEntries.size());
        assertEquals(2, ((ActiveEntry) tracker.activeEntries.get("lost cast 0")).count);
    }

    @Test
    public void aCopiedDeviceTakesTheIdAndAnUnverifiedOneIsNamedInTheRefusal() {
        CastDevice device = new CastDevice("id", "Kitchen", "upnp", "localhost", 1900, "Model", "/av", "/rc", "/scpd");
        assertEquals(device, CastDevice.withDeviceId(new CastDevice("other", "Kitchen", "upnp", "localhost", 1900, "Model", "/av", "/rc", "/scpd"), "id"));
        assertEquals("Kitchen didn’t prove it’s a genuine Google Cast device, so Valtario didn’t connect.",
                new UnverifiedCastDeviceException(device, "bad signature").getMessage());
    }

    @Test
    public void fcastSessionFramesCommandsAndFollowsTheReceiver() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String[] lost = new String[1];
            CountDownLatch lostLatch = new CountDownLatch(1);
            FCastSession session = new FCastSession(new CastDevice("id", "Kitchen", "fcast", "localhost", server.getLocalPort(), null, 0),
                    message -> { lost[0] = (String) message; lostLatch.countDown(); return Unit.INSTANCE; });
            Socket receiver = server.accept();
            DataInputStream in = new DataInputStream(receiver.getInputStream());
            // Kind 0 sets volume clamped to 0..1, other kinds set speed unclamped.
            new PlayerSetter(1.5f, 0).invoke(session);
            new PlayerSetter(2.5f, 2).invoke(session);
            assertEquals(1.0, readFrame(in, 8).getDouble("volume"), 0);
            assertEquals(2.5, readFrame(in, 10).getDouble("speed"), 0);
            JSONObject command = new JSONObject();
            new PlayerSetter(1.25f, 1).invoke(command);
            assertEquals(1.25, command.getDouble("playbackRate"), 1e-9);

            // A load without autoplay is followed by a pause.
            session.load(new CastMedia("http://localhost/b.mp3", "audio/mpeg", "T", null, "A", null, 60000L, false), 90500L, false, 1.5f);
            JSONObject play = readFrame(in, 1);
            assertEquals("audio/mpeg", play.getString("container"));
            assertEquals(90.5, play.getDouble("time"), 1e-9);
            readFrame(in, 2);

            // The receiver's playback update (seconds) becomes the status (milliseconds).
            byte[] update = "{\"state\":1,\"time\":10,\"duration\":60,\"speed\":1}".getBytes(StandardCharsets.UTF_8);
            receiver.getOutputStream().write(ByteArrays.concatenate(new byte[] {(byte) (update.length + 1), 0, 0, 0, 6}, update));
            CastStatus status = session.status();
            for (long end = System.currentTimeMillis() + 5000; status.state != PlaybackState2.PLAYING && System.currentTimeMillis() < end; Thread.sleep(20)) {
                status = session.status();
            }
            assertEquals(PlaybackState2.PLAYING, status.state);
            assertTrue(status.positionMs >= 10000L && status.positionMs < 15000L);
            assertEquals(60000L, status.durationMs);

            // A receiver that goes away while the session is open is reported once, by name.
            receiver.close();
            assertTrue(lostLatch.await(5, TimeUnit.SECONDS));
            assertEquals("Lost the connection to Kitchen", lost[0]);
            session.close();
        }
    }

    /** Reads one FCast frame (4-byte little-endian length, opcode, JSON body) and checks its opcode. */
    private static JSONObject readFrame(DataInputStream in, int opcode) throws Exception {
        int length = Integer.reverseBytes(in.readInt());
        assertEquals(opcode, in.readUnsignedByte());
        byte[] body = new byte[length - 1];
        in.readFully(body);
        return new JSONObject(body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8));
    }
}
