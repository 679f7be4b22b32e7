package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A car library book from and to JSON: {"id", "title", "subtitle", "artwork", "parts"}. */
public final class HomeItemJson {
    private HomeItemJson() {
    }

    /** Null when the book has no id; a missing title is empty, a missing subtitle or artwork null, missing parts none. */
    public static HomeItem parse(JSONObject json) {
        String id = json.optString("id");
        if (id.isEmpty()) return null;
        JSONArray parts = json.optJSONArray("parts");
        return new HomeItem(new MediaEntry(id, json.optString("title"), optText(json, "subtitle"), optText(json, "artwork")),
                parts != null ? parts : new JSONArray());
    }

    private static String optText(JSONObject json, String key) {
        return json.isNull(key) || json.optString(key).isEmpty() ? null : json.optString(key);
    }

    public static String toJson(HomeItem item) throws JSONException {
        MediaEntry entry = item.entry;
        return new JSONObject().put("id", entry.id).put("title", entry.title)
                .put("subtitle", entry.subtitle != null ? entry.subtitle : JSONObject.NULL)
                .put("artwork", entry.artwork != null ? entry.artwork : JSONObject.NULL)
                .put("parts", item.parts).toString();
    }

    /** Books that don't parse are skipped, but a non-object entry makes the whole result empty. */
    public static List parseList(String json) {
        try {
            JSONArray array = new JSONArray(json == null ? "[]" : json);
            ArrayList<HomeItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                HomeItem item = parse(array.getJSONObject(i));
                if (item != null) items.add(item);
            }
            return items;
        } catch (JSONException e) {
            return Collections.emptyList();
        }
    }
}
