package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A book played to its end: when, where that listening started (if known), and its last file. */
public final class FinishedBook {
    public final String bookId;
    public final long at;
    public final String startLocation;
    public final Long startPositionMs;
    public final String fileLocation;

    public FinishedBook(String bookId, long at, String startLocation, Long startPositionMs, String fileLocation) {
        this.bookId = bookId;
        this.at = at;
        this.startLocation = startLocation;
        this.startPositionMs = startPositionMs;
        this.fileLocation = fileLocation;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("bookId", bookId).put("at", at)
                .put("fileLocation", fileLocation != null ? fileLocation : JSONObject.NULL);
        // The start is written only when known; the parser reads it only when both keys are there.
        if (startLocation != null && startPositionMs != null) {
            json.put("startLocation", startLocation).put("startPositionMs", startPositionMs);
        }
        return json;
    }

    /** MediaProtocolUtils.parsePlayEvents' reading of one record. */
    public static FinishedBook parse(JSONObject item) throws JSONException {
        boolean hasStart = item.has("startLocation") && item.has("startPositionMs");
        return new FinishedBook(item.getString("bookId"), item.getLong("at"),
                hasStart ? item.getString("startLocation") : null,
                hasStart ? Long.valueOf(item.getLong("startPositionMs")) : null,
                item.isNull("fileLocation") ? null : item.getString("fileLocation"));
    }
}
