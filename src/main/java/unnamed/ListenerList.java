// The subscribers that a posted task (TaskRunnable2 kind 9) walks.
package unnamed;

import java.util.ArrayList;

public final class ListenerList {
    public final ArrayList listeners = new ArrayList();
}
