// A task run on an activity's UI thread; kind 2 keeps its screen on (expo-keep-awake's activate).
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

public final class PermissionRequestTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public PermissionRequestTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                return;
            default:
                throw new IllegalArgumentException("No PermissionRequestTask of kind " + kind);
        }
    }
}
