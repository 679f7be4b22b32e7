// The ReplayGain found for the last media ids (NaN: checked, none), oldest first.
package unnamed;

import java.util.LinkedHashMap;

public class ReplayGainCache {
    public final LinkedHashMap<Object, Float> entries = new LinkedHashMap<>();
}
