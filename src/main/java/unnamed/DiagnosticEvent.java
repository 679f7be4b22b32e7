/*
 * Holds one logged playback event and converts it to and from a JSONObject. toJson writes all six
 * keys, storing JSONObject.NULL for the four nullable fields. parse reads them back and turns a
 * JSON null or an absent key into a Java null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A logged playback event (focus loss, a pause by the system, an error): what, its code and status, and the book and part. */
public final class DiagnosticEvent {
    public final long at;
    public final String what;
    public final Integer code;
    public final String status;
    public final String bookId;
    public final Integer part;

    public DiagnosticEvent(long at, String what, Integer code, String status, String bookId, Integer part) {
        this.at = at;
        this.what = what;
        this.code = code;
        this.status = status;
        this.bookId = bookId;
        this.part = part;
    }

    public JSONObject toJson() throws JSONException {
        // JSONObject.put with a Java null removes the key, so NULL is stored instead to keep every
        // key present in the output.
        return new JSONObject().put("at", at).put("what", what)
                .put("code", code != null ? code : JSONObject.NULL).put("status", status != null ? status : JSONObject.NULL)
                .put("bookId", bookId != null ? bookId : JSONObject.NULL).put("part", part != null ? part : JSONObject.NULL);
    }

    public static DiagnosticEvent parse(JSONObject item) throws JSONException {
        // "at" and "what" are required: getLong and getString throw JSONException when either is
        // absent or has the wrong type.
        return new DiagnosticEvent(item.getLong("at"), item.getString("what"),
                item.isNull("code") ? null : Integer.valueOf(item.getInt("code")),
                item.isNull("status") ? null : item.getString("status"),
                item.isNull("bookId") ? null : item.getString("bookId"),
                item.isNull("part") ? null : Integer.valueOf(item.getInt("part")));
    }
}
