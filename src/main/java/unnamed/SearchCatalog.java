package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** An add-on catalog that the car library names for searches (AddonHelper's source): base URL, type, id, add-on and protocol. */
public final class SearchCatalog {
    public final int protocol;
    public final String base;
    public final String type;
    public final String id;
    public final String addon;

    public SearchCatalog(int protocol, String base, String type, String id, String addon) {
        this.protocol = protocol;
        this.base = base;
        this.type = type;
        this.id = id;
        this.addon = addon;
    }

    /**
     * AddonHelper.parseAddons's rules: an entry needs an http(s) base, a type and an id; the base
     * gets a trailing "/", a missing or negative protocol is 0; other entries are dropped.
     */
    public static ArrayList parseList(JSONArray array) {
        ArrayList<SearchCatalog> catalogs = new ArrayList<>();
        for (int i = 0; i < (array != null ? array.length() : 0); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) continue;
            String base = json.optString("base");
            String type = json.optString("type");
            String id = json.optString("id");
            if (!(base.startsWith("https://") || base.startsWith("http://")) || type.isEmpty() || id.isEmpty()) continue;
            catalogs.add(new SearchCatalog(Math.max(json.optInt("protocol", 0), 0), base.endsWith("/") ? base : base + "/", type, id, json.optString("addon")));
        }
        return catalogs;
    }
}
