/*
 * A ListPopup whose list view is a MenuDropDownList that reports hover events back to this popup,
 * which forwards them to an optional HoverDelegate. When the class loads on API 28 or below, it
 * looks up PopupWindow's setTouchModal(boolean) by reflection and keeps the Method in a static
 * field.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopupWindow extends ListPopup implements MenuHoverListener {
    public static final Method setTouchModalMethod;
    /**
     * May be null; hover events are then dropped.
     */
    public HoverDelegate listener;

    static {
        // The field stays null on API 29 and up or when the lookup fails, so any use must check
        // for null first.
        Method method = null;
        try {
            if (Build.VERSION.SDK_INT <= 28) {
                method = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            }
        } catch (NoSuchMethodException e) {
            Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
        }
        setTouchModalMethod = method;
    }

    public MenuPopupWindow(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    public final DropDownList createListView(Context context, boolean z) {
        MenuDropDownList listView = new MenuDropDownList(context, z);
        // Registering this popup is what lets onHoverItem and onHoverEntry receive the list's
        // hover events.
        listView.setHoverListener(this);
        return listView;
    }

    @Override
    public final void onHoverItem(MenuModel menu, MenuItem menuItem) {
        HoverDelegate delegate = this.listener;
        if (delegate != null) {
            delegate.onHoverItem(menu, menuItem);
        }
    }

    @Override
    public final void onHoverEntry(MenuModel menu, MenuEntry entry) {
        HoverDelegate delegate = this.listener;
        if (delegate != null) {
            delegate.onHoverEntry(menu, entry);
        }
    }
}
