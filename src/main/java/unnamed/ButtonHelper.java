package unnamed;

import android.view.View;

/** Ties a MaterialShape to the button it is the background of, whose content follows the shape's animated corners. */
public final class ButtonHelper {
    public final View button;

    public ButtonHelper(View button) {
        this.button = button;
    }
}
