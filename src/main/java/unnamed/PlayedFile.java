/*
 * Holds one played-file record and converts it to and from a JSON object, using the same three
 * keys both ways so a written record reads back.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A file of a book that began playing, and when. */
public final class PlayedFile {
    public final String bookId;
    public final String fileLocation;
    public final long at;

    public PlayedFile(String bookId, String fileLocation, long at) {
        this.bookId = bookId;
        this.fileLocation = fileLocation;
        this.at = at;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("bookId", bookId).put("fileLocation", fileLocation).put("at", at);
    }

    /**
     * Missing or mistyped keys throw JSONException, which makes PlaybackLogJson.parse drop the
     * whole array.
     */
    public static PlayedFile parse(JSONObject item) throws JSONException {
        return new PlayedFile(item.getString("bookId"), item.getString("fileLocation"), item.getLong("at"));
    }
}
