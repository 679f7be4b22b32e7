/*
 * Runs one of the bridge module's exported functions, selected by the kind index fixed at
 * construction. Kinds 0, 1, 6 and 7 hand a promise and an action string to the module's service
 * helper. Kinds 2 and 15 go through ServiceConnector, and kinds 8, 10 and 11 work through the
 * media controller. The remaining kinds read or write SharedPreferences. Several reads are
 * consume-once: they parse a stored JSON value, remove its key, and return the records as lists of
 * maps with long fields converted to double. Arguments arrive as an Object[] whose elements each
 * case casts to the type it expects.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Body of an exported module function; kind selects which function this instance runs.
public final class BridgeFunction implements Function1 {
    /**
     * Kinds 0 to 18 have their own cases, and any other value runs the diagnostic-log branch under
     * default.
     */
    public final int kind;
    /**
     * Supplies the context for preferences and service access, and is passed to the static module
     * helpers.
     */
    public final AudioBridgeModule host;

    @Override
    public final Object invoke(Object arguments) {
        switch (this.kind) {
            case 0: {
                Object[] args = (Object[]) arguments;
                PromiseHandle promise = (PromiseHandle) args[0];
                // The promise is passed to the helper together with the action and two null
                // extras; this case returns Unit without resolving the promise itself.
                AudioBridgeModule.sendServiceAction(this.host, promise, "app.valtario.audio.CANCEL_SLEEP_TIMER", null, null, 60);
                return Unit.INSTANCE;
            }
            case 1: {
                Object[] args = (Object[]) arguments;
                PromiseHandle promise = (PromiseHandle) args[0];
                AudioBridgeModule.sendServiceAction(this.host, promise, "app.valtario.audio.SETTLE_ACCOUNTING", null, null, 60);
                return Unit.INSTANCE;
            }
            case 2: {
                Object[] args = (Object[]) arguments;
                Object first = args[0];
                // Any Number is accepted for the value and widened to double before it is sent.
                double value = ((Number) args[1]).doubleValue();
                String name = (String) first;
                // The result of withService is discarded here, while case 15 returns it.
                ServiceConnector.INSTANCE.withService(this.host.getContext(), false, new ValueCommand(name, value));
                return Unit.INSTANCE;
            }
            case 3: {
                Object[] args = (Object[]) arguments;
                // Parsing and then serializing means the stored string is the re-serialized form,
                // not the caller's raw text.
                String carLibrary = CarLibraryJson.serialize(CarLibraryJson.parse((String) args[0]));
                // Mode 0 is MODE_PRIVATE, and apply writes asynchronously.
                this.host.getContext().getSharedPreferences("valtario_audio", 0).edit().putString("carLibrary", carLibrary).apply();
                return Unit.INSTANCE;
            }
            case 4: {
                Object[] args = (Object[]) arguments;
                Bedtime bedtime = BedtimeJson.parse((String) args[0]);
                SharedPreferences.Editor editor = this.host.getContext().getSharedPreferences("valtario_audio", 0).edit();
                // A string that parses to null clears the stored bedtime instead of storing
                // anything.
                if (bedtime == null) {
                    editor.remove("bedtime");
                } else {
                    editor.putString("bedtime", bedtime.toJson());
                }
                // Unlike the apply calls elsewhere, commit finishes the write before the alarms
                // are rescheduled.
                editor.commit();
                BedtimeAlarms.reschedule(this.host.getContext());
                return Unit.INSTANCE;
            }
            case 5: {
                Object[] args = (Object[]) arguments;
                boolean enabled = (Boolean) args[0];
                SharedPreferences.Editor editor = this.host.getContext().getSharedPreferences("valtario_audio", 0).edit()
                        .putBoolean("diagnostics", enabled);
                // Turning diagnostics off also removes the stored log in the same edit.
                if (!enabled) {
                    editor.remove("diagnosticLog");
                }
                editor.apply();
                return Unit.INSTANCE;
            }
            case 6: {
                Object[] args = (Object[]) arguments;
                PromiseHandle promise = (PromiseHandle) args[0];
                // Differs from the other action cases only in its action and in passing 36 instead
                // of 60 as the last argument.
                AudioBridgeModule.sendServiceAction(this.host, promise, "app.valtario.audio.START_CAST", null, null, 36);
                return Unit.INSTANCE;
            }
            case 7: {
                Object[] args = (Object[]) arguments;
                PromiseHandle promise = (PromiseHandle) args[0];
                AudioBridgeModule.sendServiceAction(this.host, promise, "app.valtario.audio.UNLOAD", null, null, 60);
                return Unit.INSTANCE;
            }
            case 8: {
                Object[] args = (Object[]) arguments;
                PromiseHandle promise = (PromiseHandle) args[0];
                PendingFuture future = this.host.getControllerFuture();
                // Once the controller future completes, the listener runs on the context's main
                // executor. The promise is answered there, not in this call.
                ReplyRunnable listener = new ReplyRunnable(promise, 6, this.host);
                Executor executor = ContextExecutors.mainExecutor(this.host.getContext());
                ((BaseFuture) future).addListener(listener, executor);
                return Unit.INSTANCE;
            }
            case 9: {
                Object[] args = (Object[]) arguments;
                String id = (String) args[0];
                SavedSilences saved = SavedSilencesJson.parse(
                        this.host.getContext().getSharedPreferences("valtario_silence", 0).getString("saved", null));
                // An id with no saved position yields 0. For example, 2999 ms divides to 2 and is
                // returned as 2.0.
                Long positionMs = (Long) saved.positions.get(id);
                // Whole seconds, truncated before conversion to double
                return (double) ((positionMs != null ? positionMs.longValue() : 0L) / 1000L);
            }
            case 10: {
                Object[] args = (Object[]) arguments;
                // Cases 10 and 11 differ only in which ControllerAction they run.
                AudioBridgeModule.runControllerAction(this.host, (PromiseHandle) args[0], ControllerAction.FIRST_ACTION);
                return Unit.INSTANCE;
            }
            case 11: {
                Object[] args = (Object[]) arguments;
                AudioBridgeModule.runControllerAction(this.host, (PromiseHandle) args[0], ControllerAction.SECOND_ACTION);
                return Unit.INSTANCE;
            }
            case 12: {
                // Stays null when no entry parses, so the caller receives null rather than an
                // empty map.
                Map map = null;
                JournalEntry entry = JournalJson.parse(
                        this.host.getContext().getSharedPreferences("valtario_journal", 0).getString("journal", null));
                if (entry != null) {
                    Pair[] pairs = new Pair[4];
                    pairs[0] = new Pair<>("bookId", entry.bookId);
                    pairs[1] = new Pair<>("fileLocation", entry.fileLocation);
                    Double filePositionMs = (double) entry.filePositionMs;
                    pairs[2] = new Pair<>("filePositionMs", filePositionMs);
                    Double savedAt = (double) entry.savedAt;
                    pairs[3] = new Pair<>("savedAt", savedAt);
                    map = MapBuilder.fromPairs(pairs);
                }
                return map;
            }
            case 13: {
                SharedPreferences sharedPreferences = this.host.getContext().getSharedPreferences("valtario_audio", 0);
                String listStarted = sharedPreferences.getString("listStarted", null);
                // Read-and-clear: a second call returns null until the value is written again.
                sharedPreferences.edit().remove("listStarted").apply();
                return listStarted;
            }
            case 14: {
                SharedPreferences sharedPreferences = this.host.getContext().getSharedPreferences("valtario_journal", 0);
                String stored = sharedPreferences.getString("earlier", null);
                Iterable entries;
                try {
                    // A missing value is treated as an empty array.
                    JSONArray array = new JSONArray(stored == null ? "[]" : stored);
                    int length = array.length();
                    ArrayList parsed = new ArrayList<>(length);
                    entries = parsed;
                    for (int i = 0; i < length; i++) {
                        JSONObject item = array.getJSONObject(i);
                        // pausedAt becomes null when it is absent or JSON null. It is kept in the
                        // entry but not copied into the returned maps.
                        parsed.add(new JournalEntry(item.getString("bookId"),
                                item.getString("fileLocation"),
                                item.getLong("filePositionMs"), item.getLong("savedAt"),
                                item.has("pausedAt") && !item.isNull("pausedAt")
                                ? Long.valueOf(item.getLong("pausedAt")) : null));
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing required field discards the whole list,
                    // including items already parsed.
                    entries = EmptyItems.INSTANCE;
                }
                // The key is removed even when parsing failed, so unreadable data is dropped
                // rather than retried.
                sharedPreferences.edit().remove("earlier").apply();
                ArrayList result = new ArrayList<>(CollectionSizes.sizeOrDefault(entries, 10));
                Iterator iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Pair[] pairs = new Pair[4];
                    JournalEntry entry = (JournalEntry) iterator.next();
                    pairs[0] = new Pair<>("bookId", entry.bookId);
                    pairs[1] = new Pair<>("fileLocation", entry.fileLocation);
                    Double filePositionMs = (double) entry.filePositionMs;
                    pairs[2] = new Pair<>("filePositionMs", filePositionMs);
                    Double savedAt = (double) entry.savedAt;
                    pairs[3] = new Pair<>("savedAt", savedAt);
                    result.add(MapBuilder.fromPairs(pairs));
                }
                return result;
            }
            case 15: {
                // Returns whatever withService produces, with the flag set to true, unlike case 2.
                return ServiceConnector.INSTANCE.withService(this.host.getContext(), true, new ModuleCallback(2, this.host));
            }
            case 16: {
                SharedPreferences sharedPreferences = this.host.getContext().getSharedPreferences("valtario_audio", 0);
                Iterable events = HistoryJson.parse(sharedPreferences.getString("history", null));
                // The key is removed only when present, while the other consume-once cases remove
                // it unconditionally.
                if (sharedPreferences.contains("history")) {
                    sharedPreferences.edit().remove("history").apply();
                }
                ArrayList result = new ArrayList<>(CollectionSizes.sizeOrDefault(events, 10));
                Iterator iterator = events.iterator();
                while (iterator.hasNext()) {
                    Pair[] pairs = new Pair[6];
                    HistoryEvent event = (HistoryEvent) iterator.next();
                    pairs[0] = new Pair<>("bookId", event.bookId);
                    pairs[1] = new Pair<>("action", event.action);
                    pairs[2] = new Pair<>("source", event.source);
                    Double at = (double) event.at;
                    pairs[3] = new Pair<>("at", at);
                    Double fromMs = (double) event.fromMs;
                    pairs[4] = new Pair<>("fromMs", fromMs);
                    Double toMs = (double) event.toMs;
                    pairs[5] = new Pair<>("toMs", toMs);
                    result.add(MapBuilder.fromPairs(pairs));
                }
                return result;
            }
            case 17: {
                SharedPreferences sharedPreferences = this.host.getContext().getSharedPreferences("valtario_audio", 0);
                Iterable finished = FinishedJson.parse(sharedPreferences.getString("finished", null));
                sharedPreferences.edit().remove("finished").apply();
                ArrayList result = new ArrayList<>(CollectionSizes.sizeOrDefault(finished, 10));
                // Each finished book becomes a five-entry map.
                for (FinishedBook book : (Iterable<FinishedBook>) finished) {
                    Pair bookIdPair = new Pair<>("bookId", book.bookId);
                    Double at = (double) book.at;
                    Pair atPair = new Pair<>("at", at);
                    Pair startLocationPair = new Pair<>("startLocation", book.startLocation);
                    Long startPositionMs = book.startPositionMs;
                    // A null start position stays null in the map instead of becoming 0.
                    Double startPosition = startPositionMs != null ? Double.valueOf(startPositionMs.longValue()) : null;
                    Pair[] pairs = new Pair[5];
                    pairs[0] = bookIdPair;
                    pairs[1] = atPair;
                    pairs[2] = startLocationPair;
                    pairs[3] = new Pair<>("startPositionMs", startPosition);
                    pairs[4] = new Pair<>("fileLocation", book.fileLocation);
                    result.add(MapBuilder.fromPairs(pairs));
                }
                return result;
            }
            case 18: {
                SharedPreferences sharedPreferences = this.host.getContext().getSharedPreferences("valtario_audio", 0);
                // Played-file records are consumed the same way as the other logs.
                Iterable playedFiles = PlaybackLogJson.parsePlayedFiles(sharedPreferences.getString("playedFiles", null));
                sharedPreferences.edit().remove("playedFiles").apply();
                ArrayList result = new ArrayList<>(CollectionSizes.sizeOrDefault(playedFiles, 10));
                Iterator iterator = playedFiles.iterator();
                while (iterator.hasNext()) {
                    Pair[] pairs = new Pair[3];
                    PlayedFile playedFile = (PlayedFile) iterator.next();
                    pairs[0] = new Pair<>("bookId", playedFile.bookId);
                    pairs[1] = new Pair<>("fileLocation", playedFile.fileLocation);
                    Double at = (double) playedFile.at;
                    pairs[2] = new Pair<>("at", at);
                    result.add(MapBuilder.fromPairs(pairs));
                }
                return result;
            }
            default: {
                // Reached for kind 19 and any other value without its own case; case 5 also clears
                // this key when diagnostics are turned off.
                SharedPreferences sharedPreferences = this.host.getContext().getSharedPreferences("valtario_audio", 0);
                Iterable diagnostics = PlaybackLogJson.parseDiagnosticLog(sharedPreferences.getString("diagnosticLog", null));
                sharedPreferences.edit().remove("diagnosticLog").apply();
                ArrayList result = new ArrayList<>(CollectionSizes.sizeOrDefault(diagnostics, 10));
                Iterator iterator = diagnostics.iterator();
                while (iterator.hasNext()) {
                    Pair[] pairs = new Pair[6];
                    DiagnosticEvent event = (DiagnosticEvent) iterator.next();
                    Double at = (double) event.at;
                    pairs[0] = new Pair<>("at", at);
                    pairs[1] = new Pair<>("what", event.what);
                    pairs[2] = new Pair<>("code", event.code);
                    pairs[3] = new Pair<>("status", event.status);
                    pairs[4] = new Pair<>("bookId", event.bookId);
                    pairs[5] = new Pair<>("part", event.part);
                    result.add(MapBuilder.fromPairs(pairs));
                }
                return result;
            }
        }
    }

    public BridgeFunction(AudioBridgeModule audioBridgeModule, int kind) {
        this.kind = kind;
        this.host = audioBridgeModule;
    }
}
