package unnamed;

import android.app.Activity;
import android.graphics.Rect;

/** The bounds an activity's window takes on the display (androidx.window's BoundsHelper, current bounds). */
public interface WindowBoundsSource {
    Rect computeSafeArea(Activity activity);
}
