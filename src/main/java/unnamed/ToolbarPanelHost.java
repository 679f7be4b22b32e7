package unnamed;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** appcompat's ToolbarActionBar as its menu callback sees it: the toolbar (through its decor wrapper) and the window's callback. */
public final class ToolbarPanelHost {
    /** The decor toolbar wrapper over the action bar's toolbar. */
    public static final class ToolbarWrapper {
        public final Toolbar toolbar;

        public ToolbarWrapper(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    public final ToolbarWrapper toolbarWrapper;
    public final Window.Callback windowCallback;

    public ToolbarPanelHost(Toolbar toolbar, Window.Callback windowCallback) {
        this.toolbarWrapper = new ToolbarWrapper(toolbar);
        this.windowCallback = windowCallback;
    }
}
