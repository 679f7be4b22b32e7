package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A menu list row (layout abc_list_menu_item_layout): the entry's icon and title, enabled as the entry is. */
public class MenuEntryView extends TextView {
    public MenuEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bind(MenuEntry entry) {
        setText(entry.getTitle());
        setCompoundDrawablesRelativeWithIntrinsicBounds(entry.getIcon(), null, null, null);
        setEnabled(entry.isEnabled());
    }
}
