package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies x and y offsets for a view, given the scene root.
 */
public interface TransitionOffsets {
    float getOffsetX(ViewGroup sceneRoot, View view);

    float getOffsetY(ViewGroup sceneRoot, View view);
}
