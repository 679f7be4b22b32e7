package unnamed;

import android.view.View;

/** recyclerview's ViewBoundsCheck callback: the children and the parent's edges that a visibility check compares. */
public interface ChildBoundsCallback {
    View getChildAt(int index);

    /** The parent's start edge. */
    int getItemCount();

    /** The parent's end edge. */
    int getAvailableSpace();

    int getViewTopOffset(View view);

    int getViewBottomOffset(View view);
}
