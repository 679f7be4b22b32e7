package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The JSON arrays of the listening records kept in preferences: read, appended to, and handed out once. */
public final class PlaybackLogJson {
    private PlaybackLogJson() {
    }

    /** Reads one record of an array. */
    public interface Reader<T> {
        T read(JSONObject item) throws JSONException;
    }

    /** A missing array is empty; one bad item throws away every entry. */
    public static <T> List<T> parse(String stored, Reader<T> reader) {
        try {
            JSONArray array = new JSONArray(stored == null ? "[]" : stored);
            ArrayList<T> parsed = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                parsed.add(reader.read(array.getJSONObject(i)));
            }
            return parsed;
        } catch (JSONException e) {
            return Collections.emptyList();
        }
    }

    public static List<PlayedFile> parsePlayedFiles(String stored) {
        return parse(stored, PlayedFile::parse);
    }

    public static List<DiagnosticEvent> parseDiagnosticLog(String stored) {
        return parse(stored, DiagnosticEvent::parse);
    }

    /** Reads the array under key and removes it, so each record is handed out once. */
    public static synchronized <T> List<T> take(SharedPreferences preferences, String key, Reader<T> reader) {
        List<T> taken = parse(preferences.getString(key, null), reader);
        preferences.edit().remove(key).apply();
        return taken;
    }

    /** Appends a record to the array under key; an unreadable array starts over. */
    public static synchronized void append(SharedPreferences preferences, String key, JSONObject record) {
        JSONArray array;
        try {
            array = new JSONArray(preferences.getString(key, "[]"));
        } catch (JSONException e) {
            array = new JSONArray();
        }
        preferences.edit().putString(key, array.put(record).toString()).apply();
    }
}
