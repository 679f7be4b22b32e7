// expo-updates' startup procedure: runs its actions in order through its launcher; an error drops both launches (SwitchedRunnable's case 20), a delayed launch runs once (DelayedUpdateTask).
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public final class UpdateManager {
    /** The actions still to run, in order. */
    public final List<UpdateAction> remainingActions;
    /** Actions scheduled to run later, out of the order (a delayed launch). */
    public final Set<UpdateAction> pendingActions = new HashSet<>();
    public final List<Exception> errors = new ArrayList<>();
    public boolean launchScheduled;
    public boolean checkScheduled;
    private final Consumer<UpdateAction> launcher;

    public UpdateManager(List<UpdateAction> actions, Consumer<UpdateAction> launcher) {
        this.remainingActions = new ArrayList<>(actions);
        this.launcher = launcher;
    }

    /** Runs the next remaining action; a launch of the new update goes through launchUpdate. */
    public void advance() {
        if (remainingActions.isEmpty()) {
            return;
        }
        UpdateAction next = remainingActions.remove(0);
        if (next == UpdateAction.LAUNCH_NEW_UPDATE) {
            launchUpdate();
        } else {
            launcher.accept(next);
            advance();
        }
    }

    /** Launches the new update, then goes on with what remains. */
    public void launchUpdate() {
        remainingActions.remove(UpdateAction.LAUNCH_NEW_UPDATE);
        launcher.accept(UpdateAction.LAUNCH_NEW_UPDATE);
        advance();
    }
}
