package unnamed;

import android.view.View;

/** An accessibility action that dismisses a swipe-dismissable view; false when the view can't be dismissed. */
public interface ViewDismissAction {
    boolean dismissView(View view);
}
