package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.ActionMenuItem;

/** One item of a MenuModel: a plain menu item (title, icon, visible, enabled…) that a MenuAdapter lists. */
public class MenuEntry extends ActionMenuItem {
    public MenuEntry(Context context, int id, CharSequence title) {
        super(context, 0, id, 0, 0, title);
    }
}
