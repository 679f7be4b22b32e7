package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the casting pieces: discovery status, device value hashing, player setters, messages. */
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
    public void castDeviceHashesAsAKotlinDataClass() {
        CastDevice device = new CastDevice("id", "Kitchen", "upnp", "localhost", 1900, "Model", "/av", "/rc", "/scpd");
        int expected = 0;
        for (Object field : new Object[] {"id", "Kitchen", "upnp", "localhost", 1900, "Model", "/av", "/rc", "/scpd"}) {
            expected = expected * 31 + field.hashCode();
        }
        assertEquals(expected, device.hashCode());
        assertEquals(device, CastDevice.withDeviceId(new CastDevice("other", "Kitchen", "upnp", "localhost", 1900, "Model", "/av", "/rc", "/scpd"), "id"));
        assertEquals("Kitchen didn’t prove it’s a genuine Google Cast device, so Valtario didn’t connect.",
                new UnverifiedCastDeviceException(device, "bad signature").getMessage());
    }

    @Test
    public void playerSettersClampOnlyTheVolume() throws Exception {
        float[] set = new float[2];
        CastReceiver receiver = new CastReceiver() {
            @Override public void setVolume(float volume) { set[0] = volume; }
            @Override public void setSpeed(float speed) { set[1] = speed; }
        };
        new PlayerSetter(1.5f, 0).invoke(receiver);
        new PlayerSetter(2.5f, 2).invoke(receiver);
        assertEquals(1.0f, set[0], 0f);
        assertEquals(2.5f, set[1], 0f);
        JSONObject command = new JSONObject();
        new PlayerSetter(1.25f, 1).invoke(command);
        assertEquals(1.25, command.getDouble("playbackRate"), 1e-9);
    }
}
