/*
 * Reads notification fields from the JSON held in data, which every accessor casts to JSONObject.
 * Required keys (id, createdAt, extra.scopeKey) throw JSONException when missing. getExtra and
 * getProjectId return null instead.
 */
package unnamed

import org.json.JSONObject

class NotificationRecord(i: Int, o: Any?) : ManifestJson(i, o) {
    fun getId(): String {
        return (data as JSONObject).getString("id")
    }

    fun getExtra(): JSONObject? {
        val data = data as JSONObject
        if (!data.has("extra")) return null
        return data.getJSONObject("extra")
    }

    fun getCreatedAt(): String {
        return (data as JSONObject).getString("createdAt")
    }

    /**
     * Walks extra.eas.projectId, returning null at the first missing level.
     */
    fun getProjectId(): String? {
        val e = getExtra() ?: return null

        var eas: JSONObject? = null
        if (e.has("eas")) eas = e.getJSONObject("eas")

        if (eas != null && eas.has("projectId")) {
            return eas.getString("projectId")
        }
        return null
    }

    fun getScopeKey(): String {
        return (data as JSONObject).getJSONObject("extra").getString("scopeKey")
    }
}
