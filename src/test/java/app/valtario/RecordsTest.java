/*
 * Plays generated WAV books through the "ValtarioAudio" module, then reads what playing left
 * behind through its take calls. takeHistory, takePlayedFiles, takeListStarted, takeEarlierPlaces
 * and takeDiagnostics empty what they return, while takeJournal returns an equal map again. The
 * accounting test writes records straight into PlaybackService.ACCOUNTING. It then checks that
 * takeAccounting seals them and that ackAccounting drops records only for the matching epoch and
 * only through the given seq. Positions in history count from the start of the book, so a place in
 * part two includes part one's 20 s.
 */
package app.valtario;

import static app.valtario.Host.stateWhen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.media3.common.Player;
import expo.modules.kotlin.AppContext;
import java.io.File;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import app.valtario.audio.PlaybackService;
import unnamed.ListeningLog;
import unnamed.SystemHelper;

/** The listening records of "ValtarioAudio": what playing leaves in the journal, history and accounting. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Robolectric's application, used for its cache directory and shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppContext host;

    @Before
    public void startApp() {
        // A fresh host per test.
        host = Host.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void playingPartOfABookIsRecorded() throws Exception {
        // Two 20 s parts; their locations are kept to compare with the files the records name.
        String one = Host.wav("one", 1, 20);
        String two = Host.wav("two", 1, 20);
        call("setQueue", "book-1", 0.0, parts(one, two));
        call("play");
        // Some playing passes before the pause, so the accounting has listen time to hold.
        stateWhen(host, s -> (double) s.get("positionMs") > 300);
        call("pause");
        call("seekTo", 1.0, 2000.0);
        // Waits for both the part and the position, because the journal below must hold the place
        // reached by the seek.
        stateWhen(host, s -> (int) s.get("partIndex") == 1 && (double) s.get("positionMs") == 2000.0);

        Map<String, Object> journal = (Map<String, Object>) call("takeJournal");
        assertEquals("book-1", journal.get("bookId"));
        // The journal holds the current place: part two's file, 2000 ms in.
        assertEquals(two, journal.get("fileLocation"));
        assertEquals(2000.0, journal.get("filePositionMs"));
        List<Map<String, Object>> history = (List<Map<String, Object>>) call("takeHistory");
        // One entry per action, oldest first.
        assertEquals(List.of("play", "pause", "seek"), history.stream().map(e -> e.get("action")).toList());
        // The seek came from a module call, so its source is the user.
        assertEquals("user", history.get(2).get("source"));
        assertEquals(22000.0, history.get(2).get("toMs")); // in the book: part one's 20 s and 2 s of part two
        List<Map<String, Object>> played = (List<Map<String, Object>>) call("takePlayedFiles");
        assertEquals(one, played.get(0).get("fileLocation")); // (under Robolectric the sink may run on into part two)
        // takeListStarted gives the id of the book whose listening began.
        assertEquals("book-1", call("takeListStarted"));

        // Taken once: the lists are cleared, the journal stays.
        assertEquals(List.of(), call("takeHistory"));
        assertEquals(List.of(), call("takePlayedFiles"));
        assertNull(call("takeListStarted"));
        // The journal is not consumed; taking it again gives an equal map.
        assertEquals(journal, call("takeJournal"));

        // Settled, the accounting holds the listening: time listened, the place reached, the closed session.
        call("settleAccounting");
        // The records list sits under "records" in takeAccounting's map.
        List<Map<String, Object>> records = (List<Map<String, Object>>) ((Map<String, Object>) call("takeAccounting")).get("records");
        int n = records.size(); // listen time (one record per stretch), then the newest progress and the pause
        assertEquals(List.of("listen", "progress", "pause"), List.of(records.get(0).get("kind"), records.get(n - 2).get("kind"), records.get(n - 1).get("kind")));
        // The first listen record holds a positive number of listened ms.
        assertTrue((double) records.get(0).get("ms") > 0);
        // The pause record names where listening stopped (part two) and where it began (part one).
        assertEquals(two, records.get(n - 1).get("fileLocation"));
        assertEquals(one, records.get(n - 1).get("startLocation"));

        // Another book played: the place of the first goes to the earlier places.
        call("setQueue", "book-2", 0.0, parts(one));
        call("play");
        call("pause");
        assertEquals("book-2", ((Map<String, Object>) call("takeJournal")).get("bookId"));
        List<Map<String, Object>> earlier = (List<Map<String, Object>>) call("takeEarlierPlaces");
        assertEquals(List.of("book-1"), earlier.stream().map(e -> e.get("bookId")).toList());
        // Once taken, the earlier places are empty.
        assertEquals(List.of(), call("takeEarlierPlaces"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSkipIsASeekAndAPauseIsTheUsersAtItsPlaceInTheBook() throws Exception {
        // Here the queue is set before the settings, and the skip still uses the 10000 ms forward
        // step.
        call("setQueue", "book-1", 0.0, parts(Host.wav("one", 1, 20), Host.wav("two", 1, 20)));
        call("setSettings", true, 5000.0, 10000.0, false, Map.of());
        stateWhen(host, s -> (double) s.get("durationMs") == 20000.0);
        // Part two at 2000 ms, which is 22000 ms into the book.
        call("seekTo", 1.0, 2000.0);
        // A skip is taken once part two can be sought in (while it loads, the session has no skip).
        stateWhen(host, s -> (int) s.get("partIndex") == 1
            && HostApplication.playbackService.player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD));
        Host.idle();
        // A forward skip of 10000 ms, from 22000 to 32000 in the book.
        call("skip", true);
        call("pause");
        List<Map<String, Object>> history = (List<Map<String, Object>>) call("takeHistory");
        // The seekTo and the skip are both recorded as seeks, followed by the pause.
        assertEquals(List.of("seek", "seek", "pause"), history.stream().map(e -> e.get("action")).toList());
        assertEquals(List.of(22000.0, 32000.0), List.of(history.get(1).get("fromMs"), history.get(1).get("toMs")));
        // The pause is recorded at the place the skip reached.
        assertEquals(List.of(32000.0, "user"), List.of(history.get(2).get("fromMs"), history.get(2).get("source")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBookPlayedToItsEndIsFinishedFromWhereItsListeningStarted() throws Exception {
        // A 1 s part, so playing reaches its end soon.
        String part = Host.wav("short", 1, 1);
        call("setQueue", "book-1", 0.0, parts(part));
        call("play");
        List<Map<String, Object>> finished = List.of();
        // Polls up to 1000 times, idling in between, until takeFinished returns an entry; if none
        // comes, finished.get(0) below fails the test.
        for (int i = 0; i < 1000 && finished.isEmpty(); i++) {
            Host.idle();
            finished = (List<Map<String, Object>>) call("takeFinished");
        }
        assertEquals("book-1", finished.get(0).get("bookId"));
        assertEquals(part, finished.get(0).get("startLocation"));
        // Listening started at the start of the file, 0 ms.
        assertEquals(0.0, finished.get(0).get("startPositionMs"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void accountingIsHandedOutSealedAndAnAckDropsThroughItsSeqOfItsEpochOnly() throws Exception {
        // Writes five pause records straight into the accounting log, without any playback, so
        // their sequence numbers are known.
        PlaybackService.ACCOUNTING.updateAccountingLog(app, true, log -> {
            for (int i = 0; i < 5; i++) {
                ((ListeningLog) log).addRecord("pause", "book-1", i, "f", i, null);
            }
            return null;
        });
        Map<String, Object> taken = (Map<String, Object>) call("takeAccounting");
        List<Map<String, Object>> records = (List<Map<String, Object>>) taken.get("records");
        assertEquals(5, records.size());
        // Sequence numbers start at 1, so the five records are seq 1 to 5.
        assertEquals(1.0, records.get(0).get("seq"));
        // Handing out the records seals the log through the last seq, 5.
        assertEquals(5L, SystemHelper.accountingLog.sealedThrough);

        // An ack for a different epoch drops nothing.
        call("ackAccounting", "another epoch", 5.0);
        assertEquals(5, SystemHelper.accountingLog.records.size());
        // Seqs 1 and 2 are at most 2.5 and are dropped; 3, 4 and 5 remain.
        call("ackAccounting", taken.get("epoch"), 2.5); // through seq 2
        List<Map<String, Object>> left = (List<Map<String, Object>>) ((Map<String, Object>) call("takeAccounting")).get("records");
        assertEquals(3, left.size());
        assertEquals(3.0, left.get(0).get("seq"));
        // The log is stored as JSON under "log" in the "valtario_accounting" preferences, together
        // with its epoch.
        assertTrue(new JSONObject(app.getSharedPreferences("valtario_accounting", 0).getString("log", null)).has("epoch"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void diagnosticsLogOnlyWhileOnAndTurningThemOffDropsTheLog() throws Exception {
        // A file URI that nothing has written, so loading fails and an error is logged.
        String gone = new File(app.getCacheDir(), "gone.wav").toURI().toString();
        // Diagnostics must be on before the failure for it to be logged.
        call("setDiagnostics", true);
        call("setQueue", "book-1", 0.0, parts(gone));
        stateWhen(host, s -> s.get("error") != null);
        List<Map<String, Object>> log = (List<Map<String, Object>>) call("takeDiagnostics");
        assertEquals("error", log.get(0).get("what"));
        assertEquals(2005, log.get(0).get("code")); // ERROR_CODE_IO_FILE_NOT_FOUND, with no HTTP status
        assertEquals("book-1", log.get(0).get("bookId"));
        // The index of the failing part, as an Integer.
        assertEquals(0, log.get(0).get("part"));
        // Taking the log empties it.
        assertEquals(List.of(), call("takeDiagnostics"));

        // One event is logged while diagnostics are on. Turning them off must drop it, and the
        // event after that is not logged.
        HostApplication.playbackService.recordEvent("focus-lost", null, null);
        call("setDiagnostics", false);
        HostApplication.playbackService.recordEvent("focus-lost", null, null);
        assertEquals(List.of(), call("takeDiagnostics"));
    }

    /**
     * One queue entry per location, all with the same book title and no part title.
     */
    private static String parts(String... locations) throws Exception {
        JSONArray parts = new JSONArray();
        for (String location : locations) {
            parts.put(new JSONObject().put("fileLocation", location).put("bookTitle", "The Book"));
        }
        return parts.toString();
    }

    private Object call(String function, Object... args) throws Exception {
        // List and map results come back as Objects and are cast by the callers.
        return Host.call(host, "ValtarioAudio", function, args);
    }
}
