/*
 * Function object with three behaviours on the PermissionState shared through a PermissionStore,
 * selected by kind. Kind 0 queues a permission name and posts a PermissionRequestTask to the UI
 * thread when the queue was empty. Kind 1 removes a name. Any other kind reports whether names are
 * still queued. Kinds 0 and 1 expect an Object[] with the permission name at index 0, and any
 * throwable raised is rethrown unchanged.
 */
package unnamed;

import android.app.Activity;

import expo.modules.kotlin.AppContext;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PendingPermissionAction implements Function1 {
    public final int kind;
    public final PermissionStore owner;

    public PendingPermissionAction(PermissionStore permissionStore, int i) {
        this.kind = i;
        this.owner = permissionStore;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    Object[] args = (Object[]) obj;
                    String permission = (String) args[0];
                    PermissionState state = (PermissionState) this.owner.state.getValue();
                    // A LinkedHashSet keeps names in insertion order and drops duplicates, so
                    // queuing the same name twice leaves one entry.
                    LinkedHashSet pending = state.pending;
                    AppContext activityHolder = state.holder;
                    if (activityHolder == null) {
                        // Without an app context it throws before the queue is touched.
                        throw new ContextException(19);
                    }
                    Activity activity = activityHolder.getCurrentActivity();
                    // The task is posted only when the queue goes from empty to non-empty, so
                    // later additions join the queue without posting another task.
                    if (pending.isEmpty()) {
                        activity.runOnUiThread(new PermissionRequestTask(activity, 2));
                    }
                    pending.add(permission);
                    return Unit.INSTANCE;
                }
                case 1: {
                    Object[] args = (Object[]) obj;
                    String permission = (String) args[0];
                    ((PermissionState) this.owner.state.getValue()).removePending(permission);
                    return Unit.INSTANCE;
                }
                default:
                    return Boolean.valueOf(!((PermissionState) this.owner.state.getValue()).pending.isEmpty());
            }
        } catch (Throwable thrown) {
            // Passes any throwable on as it is, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
