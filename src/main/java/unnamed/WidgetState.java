/*
 * Keeps the widget's snapshot of the current book as one JSON string under the "widget" key of the
 * "valtario_audio" shared preferences. save turns the eight fields into JSON with org.json and
 * writes it with apply, so the write finishes in the background; load reads the string back and
 * rebuilds the fields. Both methods must use the same field names: a name changed in only one of
 * them makes load return null, or null text fields.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** What the home-screen widget shows of the current book, saved by the playback service in the valtario_audio preferences. */
public final class WidgetState {
    private static final String KEY = "widget";

    public final String title;
    public final String subtitle;
    public final String extraInfo;
    public final String listName;
    public final String nextTitle;
    public final String coverUrl;
    public final boolean playing;
    public final long skipIntervalMs;

    public WidgetState(String title, String subtitle, String extraInfo, String listName, String nextTitle,
                       String coverUrl, boolean playing, long skipIntervalMs) {
        this.title = title;
        this.subtitle = subtitle;
        this.extraInfo = extraInfo;
        this.listName = listName;
        this.nextTitle = nextTitle;
        this.coverUrl = coverUrl;
        this.playing = playing;
        this.skipIntervalMs = skipIntervalMs;
    }

    /** The saved state; null when no book is loaded. */
    public static WidgetState load(Context context) {
        String saved = context.getSharedPreferences("valtario_audio", Context.MODE_PRIVATE).getString(KEY, null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            return new WidgetState(text(json, "title"), text(json, "subtitle"), text(json, "extraInfo"),
                text(json, "listName"), text(json, "nextTitle"), text(json, "coverUrl"),
                json.getBoolean("playing"), json.getLong("skipIntervalMs"));
        } catch (JSONException e) {
            // A malformed string, or one without "playing" or "skipIntervalMs" (getBoolean and
            // getLong throw for a missing name), lands here, so the widget shows no book instead
            // of crashing.
            return null;
        }
    }

    /** Saves the state; null (no book) removes it. */
    public static void save(Context context, WidgetState state) {
        String json = null;
        if (state != null) {
            try {
                json = new JSONObject()
                    .put("title", state.title)
                    .put("subtitle", state.subtitle)
                    .put("extraInfo", state.extraInfo)
                    .put("listName", state.listName)
                    .put("nextTitle", state.nextTitle)
                    .put("coverUrl", state.coverUrl)
                    .put("playing", state.playing)
                    .put("skipIntervalMs", state.skipIntervalMs)
                    .toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        // When json is null this stores null, which SharedPreferences treats as removing KEY. That
        // is how save(null) clears the saved book.
        context.getSharedPreferences("valtario_audio", Context.MODE_PRIVATE).edit().putString(KEY, json).apply();
    }

    private static String text(JSONObject json, String name) {
        // JSONObject.put drops a name whose value is null, so a null field is absent after save.
        // isNull is true for an absent name, so that field comes back as null and not as
        // optString's empty string.
        return json.isNull(name) ? null : json.optString(name);
    }
}
