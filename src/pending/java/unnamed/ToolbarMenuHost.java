package unnamed;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** A toolbar action bar's menu side: the window callback told of its panel and the toolbar whose popups close with it. */
public final class ToolbarMenuHost {
    public final Window.Callback windowCallback;
    public final Toolbar toolbar;

    public ToolbarMenuHost(Window.Callback windowCallback, Toolbar toolbar) {
        this.windowCallback = windowCallback;
        this.toolbar = toolbar;
    }
}
