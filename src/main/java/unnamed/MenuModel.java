package unnamed;

import java.util.ArrayList;

/** A menu's items, the selected one, and the items a list shows (the visible ones), rebuilt by refreshItems. */
public class MenuModel {
    public final ArrayList<MenuEntry> items = new ArrayList<>();
    public final ArrayList<MenuEntry> listItems = new ArrayList<>();
    public MenuEntry selectedItem;

    public final void refreshItems() {
        listItems.clear();
        for (MenuEntry entry : items) {
            if (entry.isVisible()) {
                listItems.add(entry);
            }
        }
    }
}
