package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Material-style auto-complete field whose dropdown ({@link TintedArrayAdapter}) marks the row
 * matching its text: rippleColor fills that row, textColors are laid over it per state.
 */
public class ItemTextView extends AutoCompleteTextView {
    public ColorStateList textColors;
    public int rippleColor;

    public ItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
