// A key change among the watched keys: the watched values as they are now.
package unnamed;

import java.util.Map;

public final class FoundResult implements LookupResult {
    public final Map<Object, Object> values;

    public FoundResult(Map<Object, Object> values) {
        this.values = values;
    }
}
