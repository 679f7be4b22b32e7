// The listeners of updates, safe to change while an update is being dispatched (SwitchedRunnable's case 1 walks a snapshot).
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class UpdateListeners {
    public final CopyOnWriteArrayList<UpdateListener> listeners = new CopyOnWriteArrayList<>();
}
