// A configuration entry's text read as a JSON object.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsedConfig {
    public final JSONObject values;

    public ParsedConfig(ConfigEntry entry) throws ConfigParseException {
        try {
            values = new JSONObject(entry.text);
        } catch (JSONException e) {
            throw new ConfigParseException(e);
        }
    }
}
