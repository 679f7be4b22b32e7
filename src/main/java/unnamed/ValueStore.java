// A store of numeric values by key that tells its observer after each change.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ValueStore {
    public final Map values = new LinkedHashMap();

    public abstract void notifyChanged();
}
