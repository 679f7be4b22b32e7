// A screen toolbar's menu (react-native-screens): its items, each an id with an icon; changed only by copying.
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class ToolbarMenu {
    public final List items;

    public ToolbarMenu(List items) {
        this.items = items;
    }

    /** The items with the item of itemId showing drawable; the same list when no item changes. */
    public static List withIcon(List items, String itemId, Drawable drawable) {
        List updated = null;
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.get(i);
            if (item.id.equals(itemId) && item.icon != drawable) {
                if (updated == null) {
                    updated = new ArrayList(items);
                }
                updated.set(i, new Item(item.id, drawable));
            }
        }
        return updated == null ? items : updated;
    }

    public static ToolbarMenu copy(ToolbarMenu menu, List items) {
        return new ToolbarMenu(items);
    }

    /** One toolbar item. */
    public static final class Item {
        public final String id;
        public final Drawable icon;

        public Item(String id, Drawable icon) {
            this.id = id;
            this.icon = icon;
        }
    }
}
