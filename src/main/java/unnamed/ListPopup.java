package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

/** A list shown in a popup window styled from the given attributes; subclasses choose the list view (createListView). */
public class ListPopup {
    public final Context context;
    public final PopupWindow popup;

    public ListPopup(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        this.context = context;
        this.popup = new PopupWindow(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public DropDownList createListView(Context context, boolean hijackFocus) {
        return new DropDownList(context, hijackFocus);
    }
}
