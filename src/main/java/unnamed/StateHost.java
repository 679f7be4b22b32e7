// Holds a saved bundle until TaskRunnable2 case 8 restores it into the controller's registry (then clears it).
package unnamed;

import android.os.Bundle;

public final class StateHost {
    public final StateController controller;
    public Bundle savedState;

    public StateHost(StateController controller, Bundle savedState) {
        this.controller = controller;
        this.savedState = savedState;
    }
}
