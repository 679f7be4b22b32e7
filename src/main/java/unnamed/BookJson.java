package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A download job in JSON, as DownloadHelper.writeJobFile writes job.json: its reading, a file's JSON, the book id check. */
public final class BookJson {

    private BookJson() {
    }

    /** Whether the id can name the book's folder (DownloadRequest.PATTERN, neither "." nor ".."). */
    public static boolean isValidId(String id) {
        return id != null && DownloadRequest.PATTERN.matches(id) && !id.equals(".") && !id.equals("..");
    }

    public static JSONObject toJson(BookFile file) {
        try {
            return new JSONObject().put("name", file.name).put("size", file.size).put("urls", new JSONArray(file.urls));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The job in the text, or null when it is not a job (bad JSON, a missing field, an unusable id). */
    public static DownloadRequest parseJob(String json) {
        try {
            JSONObject job = new JSONObject(json);
            String bookId = job.getString("bookId");
            if (!isValidId(bookId)) return null;
            JSONArray filesJson = job.getJSONArray("files");
            List<BookFile> files = new ArrayList<>();
            for (int i = 0; i < filesJson.length(); i++) {
                BookFile file = fileOf(filesJson.getJSONObject(i));
                if (file == null) return null;
                files.add(file);
            }
            BookFile cover = null;
            if (!job.isNull("cover")) {
                cover = fileOf(job.getJSONObject("cover"));
                if (cover == null) return null;
            }
            JSONObject rulesJson = job.optJSONObject("rules");
            DownloadFlags rules = new DownloadFlags(rulesJson != null && rulesJson.optBoolean("wifiOnly"),
                rulesJson != null && rulesJson.optBoolean("chargingOnly"));
            Map<String, String> headers = new LinkedHashMap<>();
            JSONObject headersJson = job.optJSONObject("headers");
            if (headersJson != null) {
                for (Iterator<String> keys = headersJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    headers.put(key, headersJson.getString(key));
                }
            }
            return new DownloadRequest(bookId, job.optString("title", bookId), files, cover, rules, headers,
                job.isNull("location") ? null : job.optString("location", null),
                job.isNull("revision") ? null : job.optString("revision", null),
                job.optBoolean("localNetwork"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** A file's JSON; null for a name that would leave the book's folder. */
    private static BookFile fileOf(JSONObject json) throws JSONException {
        String name = json.getString("name");
        if (name.isEmpty() || name.contains("/") || name.equals(".") || name.equals("..")) return null;
        JSONArray urlsJson = json.getJSONArray("urls");
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < urlsJson.length(); i++) urls.add(urlsJson.getString(i));
        return new BookFile(name, json.getLong("size"), urls);
    }
}
