/*
 * Adapts a menu model to an Android list while hiding its selected entry by shifting positions
 * past it. syncSelection finds that entry's index by identity and caches it; getCount and getItem
 * rely on the cache, so notifyDataSetChanged refreshes it before the list is redrawn.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.valtario.R;

import java.util.ArrayList;

/** Lists the menu's items, leaving out the selected one. */
public final class MenuAdapter extends BaseAdapter {
    public int selectedIndex = -1;
    public final MenuListPresenter menu;

    public MenuAdapter(MenuListPresenter menu) {
        this.menu = menu;
        syncSelection();
    }

    /**
     * The index is -1 when nothing is selected or the selected entry is absent from the refreshed
     * list, and then nothing is hidden.
     */
    public final void syncSelection() {
        MenuModel menuModel = this.menu.menu;
        MenuEntry selected = menuModel.selectedItem;
        if (selected == null) {
            this.selectedIndex = -1;
            return;
        }
        menuModel.refreshItems();
        ArrayList arrayList = menuModel.listItems;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            if (((MenuEntry) arrayList.get(i)) == selected) {
                this.selectedIndex = i;
                return;
            }
        }
        this.selectedIndex = -1;
    }

    @Override
    public MenuEntry getItem(int position) {
        MenuModel menuModel = this.menu.menu;
        menuModel.refreshItems();
        ArrayList arrayList = menuModel.listItems;
        this.menu.getClass();
        int i = this.selectedIndex;
        // Example: items A, B, C, D with B selected at 1; position 0 gives A, 1 gives C and 2
        // gives D.
        if (i >= 0 && position >= i) {
            position++;
        }
        return (MenuEntry) arrayList.get(position);
    }

    @Override
    public int getCount() {
        MenuModel menuModel = this.menu.menu;
        menuModel.refreshItems();
        int size = menuModel.listItems.size();
        this.menu.getClass();
        return this.selectedIndex < 0 ? size : size - 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; the inflated layout's root must be a MenuEntryView for the
        // cast to hold.
        if (convertView == null) {
            convertView = this.menu.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }
        MenuEntryView itemView = (MenuEntryView) convertView;
        itemView.bind(getItem(position));
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Selection is recomputed before observers are told, so they read a count that matches the
        // new data.
        syncSelection();
        super.notifyDataSetChanged();
    }
}
