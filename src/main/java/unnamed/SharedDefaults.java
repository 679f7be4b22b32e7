package unnamed;

import java.util.Collections;
import java.util.Map;

/** The defaults shared by every scope: no options set. */
public final class SharedDefaults {
    public static final Map<String, Object> DEFAULT = Collections.emptyMap();

    private SharedDefaults() {
    }
}
