/*
 * Reports hover changes in a popup menu list. Each event is mapped to the entry under the pointer.
 * When that entry differs from the remembered hoveredEntry, the listener hears first the leave of
 * the old entry, then the enter of the new one. Nothing is reported until setHoverListener has set
 * a listener.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListAdapter;

/** A menu popup's list: tells its hover listener when the pointer leaves one entry of its MenuAdapter and enters another. */
public class MenuDropDownList extends DropDownList {
    public MenuHoverListener hoverListener;
    public MenuEntry hoveredEntry;

    public MenuDropDownList(Context context, boolean hijackFocus) {
        super(context, hijackFocus);
    }

    public final void setHoverListener(MenuHoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        ListAdapter adapter = getAdapter();
        if (hoverListener != null && adapter instanceof MenuAdapter) {
            MenuAdapter menuAdapter = (MenuAdapter) adapter;
            MenuEntry entry = null;
            // On a hover exit the entry stays null, so leaving the list reports only the leave of
            // the last entry.
            if (event.getAction() != MotionEvent.ACTION_HOVER_EXIT) {
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION && position < menuAdapter.getCount()) {
                    entry = menuAdapter.getItem(position);
                }
            }
            MenuEntry previous = hoveredEntry;
            // This is a reference comparison, so moving within one row fires nothing.
            if (previous != entry) {
                MenuModel menu = menuAdapter.menu.menu;
                if (previous != null) {
                    hoverListener.onHoverItem(menu, previous);
                }
                hoveredEntry = entry;
                if (entry != null) {
                    hoverListener.onHoverEntry(menu, entry);
                }
            }
        }
        return super.onHoverEvent(event);
    }
}
