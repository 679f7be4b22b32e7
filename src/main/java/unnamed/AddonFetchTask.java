package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The search of one add-on catalog (AddonHelper.fetchFromAll's task): GETs
 * "<base>catalog/<type>/<id>/search=<query>.json" and reads the "metas" of the answer, each with
 * an id and a name, as AddonInfo (releaseInfo as subtitle, description as details, poster).
 */
public final class AddonFetchTask implements Callable<List<AddonInfo>> {
    /** One client for every add-on search; the catalogs are the ones the car library names, local ones included. */
    static final HttpRequester requester = new HttpRequester();

    public final SearchCatalog source;
    public final String query;

    public AddonFetchTask(SearchCatalog source, String query) {
        this.source = source;
        this.query = query;
    }

    @Override
    public List<AddonInfo> call() throws Exception {
        String url = source.base + "catalog/" + AddonHelper.urlEncode(source.type) + "/" + AddonHelper.urlEncode(source.id) + "/search=" + AddonHelper.urlEncode(query) + ".json";
        // Within fetchFromAll's 3000 ms budget; the JavaScript fetch's 20000000-byte limit.
        AddonAnswer answer = requester.sendRequest(url, "GET", Collections.emptyMap(), null, 3000L, 20000000L, true);
        if (answer.status / 100 != 2) {
            throw new IOException("Add-on search answered " + answer.status);
        }
        JSONArray metas = new JSONObject(answer.text).optJSONArray("metas");
        List<AddonInfo> items = new ArrayList<>();
        for (int i = 0; i < (metas != null ? metas.length() : 0); i++) {
            JSONObject meta = metas.optJSONObject(i);
            if (meta == null || meta.optString("id").isEmpty() || meta.optString("name").isEmpty()) {
                continue;
            }
            items.add(new AddonInfo(source.addon, meta.optString("id"), meta.optString("name"), text(meta, "releaseInfo"), text(meta, "description"), text(meta, "poster")));
        }
        return items;
    }

    private static String text(JSONObject meta, String key) {
        String value = meta.optString(key);
        return value.isEmpty() ? null : value;
    }
}
