// The holder of a screen's toolbar (react-native-screens): its menu, the icons loaded so far, and one pending update.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

public class ToolbarHost {
    public Map iconCache = Collections.emptyMap();
    public boolean updatePending;
    private ToolbarMenu toolbarMenu;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable applyUpdate;

    /** applyUpdate shows the current menu; it runs on the main thread after scheduleUpdate. */
    public ToolbarHost(ToolbarMenu toolbarMenu, Runnable applyUpdate) {
        this.toolbarMenu = toolbarMenu;
        this.applyUpdate = applyUpdate;
    }

    public final ToolbarMenu getToolbarMenu() {
        return toolbarMenu;
    }

    public final void setToolbarMenu$react_native_screens_release(ToolbarMenu menu) {
        this.toolbarMenu = menu;
    }

    /** Applies the menu on the main thread's next turn; the update clears updatePending first. */
    public final void scheduleUpdate() {
        updatePending = true;
        handler.post(() -> {
            updatePending = false;
            applyUpdate.run();
        });
    }
}
