// A view group whose layout, once asked for, is done at once on flush, at its current bounds (ActionFunction's kinds 7 and 8).
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class DeferredView extends FrameLayout {
    public boolean pendingLayout;

    public DeferredView(Context context) {
        super(context);
    }

    /** Measures and lays out the view at its current size when a layout is pending. */
    public void flush() {
        if (!pendingLayout) {
            return;
        }
        pendingLayout = false;
        measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getRight(), getBottom());
    }
}
