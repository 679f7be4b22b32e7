/*
 * Array adapter that highlights the row whose text matches the host ItemTextView's text.
 * updateColors derives a ripple color list and a tint list from the host's textColors and
 * rippleColor. getView paints the matching row with rippleColor, tinted and wrapped in a
 * RippleDrawable when a ripple list exists.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

public final class TintedArrayAdapter extends ArrayAdapter<String> {
    public final ItemTextView host;
    public ColorStateList rippleList;
    public ColorStateList tintList;

    public TintedArrayAdapter(ItemTextView view, Context context, int i, String[] strArr) {
        super(context, i, strArr);
        this.host = view;
        // The color lists are built once here, so later changes to the host's colors apply only
        // after updateColors is called again.
        updateColors();
    }

    public final void updateColors() {
        ItemTextView view = this.host;
        ColorStateList colorStateList = view.textColors;
        ColorStateList colorStateList2 = null;
        ColorStateList colorStateList3 = null;
        if (colorStateList != null) {
            // The ripple list has two entries. The listed state takes the color textColors gives
            // for that same state, defaulting to 0, and every other state gets 0.
            colorStateList3 = new ColorStateList(new int[][]{new int[]{16842919}, new int[0]}, new int[]{colorStateList.getColorForState(new int[]{16842919}, 0), 0});
        }
        this.rippleList = colorStateList3;
        // A tint list is built only when both rippleColor and textColors exist. Each listed state
        // lays its text color over rippleColor, and the fallback state uses
        // rippleColor as it is.
        if (view.rippleColor != 0 && view.textColors != null) {
            int[] iArr = {16842913, -16842919};
            int[] iArr2 = {16843623, -16842919};
            int[][] iArr3 = {iArr, iArr2, new int[0]};
            int colorForState = view.textColors.getColorForState(iArr, 0);
            int colorForState2 = view.textColors.getColorForState(iArr2, 0);
            colorStateList2 = new ColorStateList(iArr3, new int[]{ColorUtils.compositeColors(colorForState, view.rippleColor), ColorUtils.compositeColors(colorForState2, view.rippleColor), view.rippleColor});
        }
        this.tintList = colorStateList2;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = super.getView(i, view, viewGroup);
        if (view2 instanceof TextView) {
            TextView textView = (TextView) view2;
            ItemTextView view3 = this.host;
            Drawable colorDrawable = null;
            // Only a row whose text equals the host's text gets a background, and only when
            // rippleColor is non-zero.
            if (view3.getText().toString().contentEquals(textView.getText()) && view3.rippleColor != 0) {
                colorDrawable = new ColorDrawable(view3.rippleColor);
                ColorStateList colorStateList = this.rippleList;
                if (colorStateList != null) {
                    colorDrawable.setTintList(this.tintList);
                    colorDrawable = new RippleDrawable(colorStateList, colorDrawable, null);
                }
            }
            // Other rows get a null background, which also clears a highlight left on a recycled
            // view.
            textView.setBackground(colorDrawable);
        }
        return view2;
    }
}
