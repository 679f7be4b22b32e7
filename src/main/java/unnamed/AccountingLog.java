package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accounting log ("log" in "valtario_accounting"): SystemHelper's updateAccountingLog and
 * MediaProtocolUtils' parseSyncState, whose merged classes can't come into the build, and the
 * export that ModuleFunctionRouter holds.
 */
public final class AccountingLog {
    /** Parsed from preferences once and then shared. */
    public static ListeningLog accountingLog;
    private static SharedPreferences loadedFrom;

    private AccountingLog() {
    }

    /**
     * Runs func on the log; preferences are written only when func changed its JSON form, with
     * commit synchronously, else in the background. func's result is returned either way.
     */
    public static synchronized Object updateAccountingLog(Context context, boolean commit, Function1<ListeningLog, ?> func) {
        SharedPreferences sp = context.getSharedPreferences("valtario_accounting", 0);
        // Read again when the preferences are another instance (another application object).
        if (accountingLog == null || loadedFrom != sp) {
            accountingLog = parseSyncState(sp.getString("log", null));
            loadedFrom = sp;
        }
        String before = accountingLog.toJson();
        Object r = func.invoke(accountingLog);
        String after = accountingLog.toJson();
        if (!after.equals(before)) {
            SharedPreferences.Editor editor = sp.edit().putString("log", after);
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
        return r;
    }

    /**
     * A null string, a malformed one or a missing required key yields a fresh log with a new epoch.
     * The session is optional and may be JSON null.
     */
    public static ListeningLog parseSyncState(String str) {
        if (str == null) return new ListeningLog(UUID.randomUUID().toString());
        try {
            JSONObject json = new JSONObject(str);
            JSONArray records = json.getJSONArray("records");
            ArrayList<LogEntry> entries = new ArrayList<>(records.length());
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                long seq = record.getLong("seq");
                String kind = record.getString("kind");
                entries.add(kind.equals("listen")
                        ? new ListenEvent(seq, record.getLong("ms"), record.getString("bookId"), record.getString("title"), record.getString("day"))
                        : new ListenEvent2(seq, kind, record.getString("bookId"), record.getLong("at"),
                                record.getString("fileLocation"), record.getLong("filePositionMs"),
                                record.isNull("startLocation") ? null : record.getString("startLocation"),
                                record.isNull("startPositionMs") ? null : Long.valueOf(record.getLong("startPositionMs"))));
            }
            ListeningSession session = null;
            if (!json.isNull("session")) {
                JSONObject s = json.getJSONObject("session");
                session = new ListeningSession(s.getString("bookId"), s.getString("startLocation"), s.getLong("startPositionMs"),
                        s.getString("lastLocation"), s.getLong("lastPositionMs"), s.getLong("lastAt"), s.getLong("reportedElapsedMs"));
            }
            return new ListeningLog(json.getString("epoch"), json.getLong("nextSeq"), json.getLong("sealedThrough"), entries, session);
        } catch (JSONException e) {
            return new ListeningLog(UUID.randomUUID().toString());
        }
    }

    /**
     * Seals everything recorded so far (nextSeq 5 seals through 4) and exports the log: its epoch
     * and its records, long fields as doubles.
     */
    public static Map<String, Object> export(ListeningLog log) {
        log.sealedThrough = log.nextSeq - 1;
        List<Map<String, Object>> records = new ArrayList<>(log.records.size());
        for (LogEntry r : log.records) {
            if (r instanceof ListenEvent) {
                ListenEvent e = (ListenEvent) r;
                records.add(MapBuilder.mapOf(new Pair<>("seq", (double) e.seq), new Pair<>("kind", "listen"),
                        new Pair<>("bookId", e.bookId), new Pair<>("title", e.title), new Pair<>("day", e.day),
                        new Pair<>("ms", (double) e.ms)));
            } else {
                ListenEvent2 e = (ListenEvent2) r;
                records.add(MapBuilder.mapOf(new Pair<>("seq", (double) e.seq), new Pair<>("kind", e.kind),
                        new Pair<>("bookId", e.bookId), new Pair<>("at", (double) e.at),
                        new Pair<>("fileLocation", e.fileLocation), new Pair<>("filePositionMs", (double) e.filePositionMs),
                        new Pair<>("startLocation", e.startLocation),
                        new Pair<>("startPositionMs", e.startPositionMs != null ? Double.valueOf(e.startPositionMs) : null)));
            }
        }
        return MapBuilder.mapOf(new Pair<>("epoch", log.epoch), new Pair<>("records", records));
    }
}
