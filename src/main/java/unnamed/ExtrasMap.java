package unnamed;

import java.util.HashMap;

/** The extra facts a producer tells its listener about a finished or failed step. */
public final class ExtrasMap extends HashMap<String, String> {
}
