package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The time that skipping silence saved, per book: "valtario_silence"/"saved", a JSON object of bookId to ms. */
public final class SilenceMapParser {
    public final Map<String, Long> entries;

    public SilenceMapParser(Map<String, Long> entries) {
        this.entries = entries;
    }

    /** Null or unreadable JSON is an empty map. */
    public static SilenceMapParser parse(String json) {
        Map<String, Long> entries = new HashMap<>();
        if (json != null) {
            try {
                JSONObject saved = new JSONObject(json);
                for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
                    String bookId = keys.next();
                    entries.put(bookId, saved.getLong(bookId));
                }
            } catch (JSONException e) {
                entries.clear();
            }
        }
        return new SilenceMapParser(entries);
    }
}
