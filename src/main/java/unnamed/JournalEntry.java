package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A saved listening place: the book, its file and position, when it was saved and, if paused, when. */
public final class JournalEntry {
    public final String bookId;
    public final String fileLocation;
    public final long filePositionMs;
    public final long savedAt;
    public final Long pausedAt;

    public JournalEntry(String bookId, String fileLocation, long filePositionMs, long savedAt, Long pausedAt) {
        this.bookId = bookId;
        this.fileLocation = fileLocation;
        this.filePositionMs = filePositionMs;
        this.savedAt = savedAt;
        this.pausedAt = pausedAt;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("bookId", bookId).put("fileLocation", fileLocation)
                .put("filePositionMs", filePositionMs).put("savedAt", savedAt)
                .put("pausedAt", pausedAt != null ? pausedAt : JSONObject.NULL);
    }

    /** pausedAt is optional and becomes null when absent or JSON null; the other keys are required. */
    public static JournalEntry parse(JSONObject item) throws JSONException {
        return new JournalEntry(item.getString("bookId"), item.getString("fileLocation"),
                item.getLong("filePositionMs"), item.getLong("savedAt"),
                item.has("pausedAt") && !item.isNull("pausedAt") ? Long.valueOf(item.getLong("pausedAt")) : null);
    }
}
