package unnamed;

import org.json.JSONObject;

/** A payload a device signed, in its JSON form. */
public interface SignedPayload {
    JSONObject toJson();
}
