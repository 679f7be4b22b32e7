/*
 * Contract for a popup list window: visibility and dismissal, width, height and vertical offset,
 * title, background drawable, and the ListAdapter that supplies its rows.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupController {
    boolean isShowing();

    void dismiss();

    int getWidth();

    void setVerticalOffset(int px);

    CharSequence getTitle();

    Drawable getBackground();

    void setTitle(CharSequence title);

    void setBackground(Drawable background);

    void setHeight(int height);

    void setWidth(int width);

    void setDimensions(int width, int height);

    int getHeight();

    void setAdapter(ListAdapter adapter);
}
