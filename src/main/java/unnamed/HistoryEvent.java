package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** One play, pause, seek or stop of a book: who caused it, when, and the book positions it went from and to. */
public final class HistoryEvent {
    public final String bookId;
    public final String action;
    public final String source;
    public final long at;
    public final long fromMs;
    public final long toMs;

    public HistoryEvent(String bookId, String action, String source, long at, long fromMs, long toMs) {
        this.bookId = bookId;
        this.action = action;
        this.source = source;
        this.at = at;
        this.fromMs = fromMs;
        this.toMs = toMs;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("bookId", bookId).put("action", action).put("source", source)
                .put("at", at).put("fromMs", fromMs).put("toMs", toMs);
    }

    public static HistoryEvent parse(JSONObject item) throws JSONException {
        return new HistoryEvent(item.getString("bookId"), item.getString("action"), item.getString("source"),
                item.getLong("at"), item.getLong("fromMs"), item.getLong("toMs"));
    }
}
