// A status as a future delivers it: whether it holds, its code and flags, two lists and extras.
package unnamed;

import android.os.Bundle;

import java.util.List;

public class StatusSnapshot {
    public final boolean active;
    public final StateCode code;
    public final StateFlags flags;
    public final List<?> items;
    public final List<?> actions;
    public final Bundle extras;

    public StatusSnapshot(boolean active, StateCode code, StateFlags flags, List<?> items, List<?> actions, Bundle extras) {
        this.active = active;
        this.code = code;
        this.flags = flags;
        this.items = items;
        this.actions = actions;
        this.extras = extras;
    }
}
