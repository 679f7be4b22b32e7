package unnamed;

import org.json.JSONObject;

/**
 * A merged interface: a cache's statistics (record what a load of a key wrote) and a verifier of
 * a device's signed payload against the local key.
 */
public interface CacheStats {
    void record(Object key, Object writer);

    boolean verify(DeviceKey deviceKey, DeviceKey localKey, JSONObject payload);
}
