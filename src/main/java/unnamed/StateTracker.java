package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Records the states a React host goes through, with their details, for diagnostics. */
public final class StateTracker {
    public final List<String> states = new ArrayList<>();

    public synchronized void enterState(String state, String detail) {
        states.add(detail == null ? state : state + ": " + detail);
    }
}
