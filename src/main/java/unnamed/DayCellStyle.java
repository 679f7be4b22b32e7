// The style of a calendar cell (a day or a year): insets, fill, stroke and text colours, read from a style resource.
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;

import app.valtario.R;

import com.google.android.material.resources.MaterialResources;

/**
 * Holds values already resolved from one style resource. The constructor is package-private, so
 * other code builds an instance through create.
 */
public class DayCellStyle {
    /**
     * Gaps between the cell's bounds and the area its fill and stroke occupy.
     */
    public final Rect insets;
    public final ColorStateList backgroundColor;
    public final ColorStateList textColor;
    public final ColorStateList strokeColor;
    public final int strokeWidth;

    DayCellStyle(Rect insets, ColorStateList backgroundColor, ColorStateList textColor, ColorStateList strokeColor, int strokeWidth) {
        this.insets = insets;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    public static DayCellStyle create(Context context, int styleResId) {
        // A resource id of 0 names no style, so it is rejected here instead of yielding an empty
        // set of attributes.
        if (styleResId == 0) {
            throw new IllegalArgumentException("Cannot create a CalendarItemStyle with a styleResId of 0");
        }
        // Reads the attributes from the style resource alone, with no view attribute set involved.
        TypedArray a = context.obtainStyledAttributes(styleResId, R.styleable.MaterialCalendarItem);
        // Any inset the style leaves out defaults to 0 pixels.
        Rect insets = new Rect(
                a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0),
                a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0),
                a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0),
                a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0));
        // MaterialResources accepts either a colour state list resource or a plain colour. The
        // result may be null when the style sets neither.
        ColorStateList backgroundColor = MaterialResources.getColorStateList(context, a, R.styleable.MaterialCalendarItem_itemFillColor);
        ColorStateList textColor = MaterialResources.getColorStateList(context, a, R.styleable.MaterialCalendarItem_itemTextColor);
        ColorStateList strokeColor = MaterialResources.getColorStateList(context, a, R.styleable.MaterialCalendarItem_itemStrokeColor);
        // getDimensionPixelSize rounds a non-zero width up to at least one pixel. A missing width
        // gives 0, which means no stroke.
        int strokeWidth = a.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
        // Recycling happens only after the last read, because the TypedArray must not be touched
        // once it is returned.
        a.recycle();
        return new DayCellStyle(insets, backgroundColor, textColor, strokeColor, strokeWidth);
    }
}
