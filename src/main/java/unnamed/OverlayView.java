// React Native's loading overlay view, which OverlayController shows over the app and takes away.
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public final class OverlayView extends TextView {
    public OverlayView(Context context) {
        super(context);
    }

    /** Takes the view out of its parent; a view already detached stays as it is. */
    public static void detach(OverlayView view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
