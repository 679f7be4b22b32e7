// A pointer event over a view group handled as hover (SwitchFunction2's other opcodes): the group's hover dispatch takes it.
package unnamed;

import android.view.MotionEvent;
import android.view.ViewGroup;

public final class TouchHoverCoordinator {
    private TouchHoverCoordinator() {
    }

    /** Hands the event to the group as a generic motion event, which routes hover actions to its hover dispatch; whether it was handled. */
    public static boolean a(ViewGroup group, MotionEvent event) {
        return group.dispatchGenericMotionEvent(event);
    }
}
