package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The preparing state of each media source of the queue, by its location. */
public final class SourceStates {
    public final Map<String, SourceState> states = new LinkedHashMap<>();
}
