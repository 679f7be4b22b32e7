// expo-keep-awake's wake state: the tags that keep the screen on and the app context whose activity they hold awake.
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import expo.modules.kotlin.AppContext;

import java.util.LinkedHashSet;

public final class PermissionState {
    public final LinkedHashSet pending = new LinkedHashSet();
    public final AppContext holder;

    public PermissionState(AppContext holder) {
        this.holder = holder;
    }

    /**
     * Lets the screen go off when the last tag goes (expo-keep-awake's deactivate); with no current
     * activity it throws before the set changes, as activate does.
     */
    public void removePending(String tag) throws ContextException {
        Activity activity = holder == null ? null : holder.getCurrentActivity();
        if (activity == null) {
            throw new ContextException(19);
        }
        if (pending.size() == 1 && pending.contains(tag)) {
            activity.runOnUiThread(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        }
        pending.remove(tag);
    }
}
