package unnamed;

import android.view.MenuItem;

/** Told when the pointer leaves a menu item (onHoverItem) and enters an entry (onHoverEntry) of a menu list. */
public interface MenuHoverListener {
    void onHoverItem(MenuModel menu, MenuItem menuItem);

    void onHoverEntry(MenuModel menu, MenuEntry entry);
}
