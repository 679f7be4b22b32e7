package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Drag handle of a bottom sheet: a tap ({@link SheetGestureListener} mode 0) toggles the sheet of
 * its behavior between collapsed and expanded.
 */
public class DragHandleView extends View {
    public BottomSheetBehavior behavior;

    public DragHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Expands a collapsed sheet and collapses any other; false when there is no sheet. */
    public boolean toggleSheet() {
        if (behavior == null) {
            return false;
        }
        behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED
                ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        return true;
    }
}
