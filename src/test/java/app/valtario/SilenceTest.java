/*
 * Tests the library module's silence-removal job together with silence skipping in the audio
 * module. Books are WAV files made by Host.wav. removeSilences queues a job, statusWhen polls
 * silenceStatuses until a predicate holds, and findSilences returns the found ranges keyed by file
 * path. Battery state is faked with a sticky ACTION_BATTERY_CHANGED broadcast followed by a low or
 * okay broadcast. The cases are a finished job that the player then skips through, a job stopped
 * by low battery that resumes from its checkpoint, and a job failing on a file that is not audio.
 */
package app.valtario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import androidx.media3.common.Player;
import expo.modules.kotlin.AppContext;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SilenceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppContext host;

    @Before
    public void startApp() {
        // The battery is set before the host starts, so the job sees 80 percent and okay from its
        // first check.
        battery(80, Intent.ACTION_BATTERY_OKAY);
        host = Host.start();
    }

    @Test
    public void aTwoSecondSilenceIsFoundReportedAndSkippedByThePlayer() throws Exception {
        String book = Host.wav("book", 1, 5, 1, 2);
        Map<String, Object> queued = call("ValtarioLibrary", "removeSilences", book);
        assertEquals(book, queued.get("bookId"));
        // statusWhen gives up after 300 polls and returns the last status, so a job that never
        // finishes fails the assertions below instead of hanging.
        Map<String, Object> status = statusWhen(s -> "done".equals(s.get("state")));
        assertEquals(1, status.get("filesDone"));
        assertEquals(1.0, status.get("fraction"));
        assertEquals(false, status.get("lowBattery"));

        // The silence runs from 1 s to 3 s (to the 10 ms windows that measure it).
        Map<String, List<Map<String, Object>>> found = call("ValtarioLibrary", "findSilences", book);
        List<Map<String, Object>> silences = found.get(book);
        assertEquals(1, silences.size());
        // A 10 ms tolerance lets each boundary land one measuring window to either side.
        assertEquals(1000.0, (double) silences.get(0).get("startMs"), 10);
        assertEquals(3000.0, (double) silences.get(0).get("endMs"), 10);
        // A path never queued gives an empty map, not an entry with an empty list.
        assertEquals(Map.of(), call("ValtarioLibrary", "findSilences", "/nowhere/else.wav"));

        // With skipSilence on, playing into it seeks to its end and counts the time saved for the book.
        call("ValtarioAudio", "setSettings", true, 5000.0, 10000.0, false, Map.of("skipSilence", true));
        // Only the trailing settings map matters here: skipSilence set to true lets the player
        // skip ranges the job found.
        call("ValtarioAudio", "setQueue", "book-1", 0.0, new JSONArray().put(new JSONObject().put("fileLocation", book)).toString());
        // Ready at 1.5 s before playing: Robolectric's audio track could play the file out before a later seek.
        call("ValtarioAudio", "seekTo", 0.0, 1500.0);
        // The test waits until the player is ready and at 1.5 s or beyond, so play starts inside
        // the silence, not before it.
        Host.waitFor(() -> HostApplication.playbackService.player.getPlaybackState() == Player.STATE_READY
                && HostApplication.playbackService.player.getCurrentPosition() >= 1500);
        call("ValtarioAudio", "play");
        Map<String, Object> state = call("ValtarioAudio", "getState");
        // Each getState goes through the host again, giving playback time to move. After 100 polls
        // the assertion below decides.
        for (int i = 0; i < 100 && (double) state.get("positionMs") < 3000; i++) {
            state = call("ValtarioAudio", "getState");
        }
        assertTrue((double) state.get("positionMs") >= 3000);
        // Entering at 1500 ms a silence that ends at 3000 ms saves 3000 - 1500 = 1500 ms. It is
        // counted under the queue id book-1, within 100 ms.
        assertEquals(1500.0, (double) call("ValtarioAudio", "silenceSavedMs", "book-1"), 100);
    }

    @Test
    public void aJobStoppedByALowBatteryWaitsAndResumesWhereItStopped() throws Exception {
        battery(10, Intent.ACTION_BATTERY_LOW);
        String book = Host.wav("book", 1, 7, 4, 2);
        call("ValtarioLibrary", "removeSilences", book);
        // The predicate always holds, so this is the first poll. The stopped run is then staged by
        // hand below rather than waited for.
        assertEquals(false, statusWhen(s -> true).get("lowBattery"));
        // What a run that the low battery stopped at 3.5 s leaves: its checkpoint, with a silence
        // found before it, and the marker.
        File dir = new File(app.getNoBackupFilesDir(), "silences").listFiles()[0];
        // The checkpoint holds no finished files, a read position of 3500 ms and one pending
        // silence from 1000 to 3000 ms.
        Files.writeString(new File(dir, "progress.json").toPath(), "{\"doneFiles\":[],\"lengths\":[],\"position\":3500,\"pending\":[[1000,3000]]}");
        new File(dir, "low-battery").createNewFile();
        Map<String, Object> status = statusWhen(s -> true);
        // With the low-battery marker present and the battery low, the job reports waiting instead
        // of running.
        assertEquals("waiting", status.get("state"));
        assertEquals(true, status.get("lowBattery"));

        battery(80, Intent.ACTION_BATTERY_OKAY);
        assertEquals("done", statusWhen(s -> "done".equals(s.get("state"))).get("state"));
        // The rerun read on from 3.5 s only, keeping what the checkpoint held.
        Map<String, List<Map<String, Object>>> found = call("ValtarioLibrary", "findSilences", book);
        // The checkpoint's 1000 to 3000 ms range is kept, and 4000 to 6000 ms is added from the
        // read past 3.5 s. Finishing also deletes the marker file.
        assertEquals(List.of(Map.of("startMs", 1000.0, "endMs", 3000.0), Map.of("startMs", 4000.0, "endMs", 6000.0)), found.get(book));
        assertFalse(new File(dir, "low-battery").exists());
    }

    @Test
    public void aFileThatIsNotAudioFailsTheJobWithItsError() throws Exception {
        File broken = new File(app.getCacheDir(), "broken.mp3");
        Files.writeString(broken.toPath(), "not audio at all");
        call("ValtarioLibrary", "removeSilences", broken.getPath());
        // The wait ends only on a terminal state, whichever it is, so the assertion below can tell
        // failed from done.
        Map<String, Object> status = statusWhen(s -> !"waiting".equals(s.get("state")) && !"running".equals(s.get("state")));
        assertEquals("failed", status.get("state"));
        // The status map is the assertion message, so a failure shows the whole status. The
        // decoder's error text reaches the error field.
        assertTrue(String.valueOf(status), ((String) status.get("error")).contains("extractors"));
        assertNull(status.get("result"));
        assertEquals(Map.of(), call("ValtarioLibrary", "findSilences", broken.getPath()));
    }

    private <T> T call(String module, String function, Object... args) throws Exception {
        return Host.call(host, module, function, args);
    }

    private Map<String, Object> statusWhen(Predicate<Map<String, Object>> done) throws Exception {
        for (int i = 0; ; i++) {
            List<Map<String, Object>> statuses = call("ValtarioLibrary", "silenceStatuses");
            // Each test queues a single job, so only the first status is checked. Host.idle
            // between polls lets the job advance.
            if (done.test(statuses.get(0)) || i == 300) return statuses.get(0);
            Host.idle();
        }
    }

    private void battery(int level, String action) {
        // The sticky broadcast stays readable by receivers registered later, giving a level of 80
        // or 10 out of 100 while discharging. The second broadcast reaches listeners of the low or
        // okay action.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        app.sendBroadcast(new Intent(action));
    }
}
