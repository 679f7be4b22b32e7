package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Known answers for the listening log (the listening records job: ListeningRecorder.account,
 * ValtarioAudio's takeAccounting): newest progress per book, progress first over the 3000 cap, its
 * JSON (RecordsTest acknowledges through the module); the download folder's grant and volume rules
 * (the downloads job: DownloadHelper.createFileSource for a picked tree).
 */
@RunWith(RobolectricTestRunner.class) // DocumentStorage reads the content resolver's grants
public class AppTest {

    @Test
    public void progressKeepsOnlyTheNewestPerBookAndSeqNeverRepeats() {
        ListeningLog log = new ListeningLog("e1");
        log.addRecord("progress", "a", 10L, "f1", 100L, null);
        log.addRecord("pause", "a", 11L, "f1", 150L, null);
        log.addRecord("progress", "b", 12L, "f2", 5L, null);
        log.addRecord("progress", "a", 13L, "f1", 200L, new kotlin.Pair<>("f0", 7L));
        assertEquals(3, log.records.size());
        assertEquals(2L, log.records.get(0).seq); // the pause
        ListenEvent2 last = (ListenEvent2) log.records.get(2);
        assertEquals(4L, last.seq);
        assertEquals(200L, last.filePositionMs);
        assertEquals(5L, log.nextSeq);
    }

    @Test
    public void overTheCapProgressGoesFirstThenTheOldest() {
        ListeningLog log = new ListeningLog("e1");
        log.addRecord("progress", "a", 0L, "f", 0L, null);
        for (int i = 0; i < 3000; i++) {
            log.addRecord("pause", "a", i, "f", i, null);
        }
        assertEquals(3000, log.records.size());
        assertEquals(2L, log.records.get(0).seq); // the progress record went, every pause stayed
        log.addRecord("pause", "a", 0L, "f", 0L, null);
        assertEquals(3000, log.records.size());
        assertEquals(3L, log.records.get(0).seq);
    }

    @Test
    public void jsonWritesAbsentStartAndSessionAsNull() throws Exception {
        ListeningLog log = new ListeningLog("e1");
        log.addRecord("progress", "a", 10L, "f1", 100L, null);
        JSONObject json = new JSONObject(log.toJson());
        JSONObject record = json.getJSONArray("records").getJSONObject(0);
        assertTrue(record.has("startLocation") && record.isNull("startLocation"));
        assertTrue(json.has("session") && json.isNull("session"));
        assertEquals(2L, json.getLong("nextSeq"));
    }


    @Test
    public void documentTreeNeedsAReadWriteGrantAndAVolumeInItsId() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/Music");
        assertFalse(new DocumentStorage(context, tree).available()); // no grant
        resolver.takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertFalse(new DocumentStorage(context, tree).available()); // read only
        assertNull(new DocumentStorage(context, tree).getStorageSpace()); // "Music" names no volume
    }
}
