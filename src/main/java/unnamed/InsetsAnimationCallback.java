package unnamed;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * A view's listener for window insets animations (WindowInsetsAnimationCompat.Callback's role),
 * reached through WindowInsetsAnimationUtil's dispatch down the view tree. Dispatch mode 0 stops
 * the events at this view; 1 passes them on to its children.
 */
public abstract class InsetsAnimationCallback {
    /** The insets last dispatched to this view when an animation was prepared. */
    public WindowInsetsCompat mDispachedInsets;
    private final int dispatchMode;

    public InsetsAnimationCallback(int dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    public final int getDispatchMode() {
        return dispatchMode;
    }

    public void onPrepare(WindowInsetsAnimationCompat animation) {
    }

    /** The bounds the animation moves in; by default the ones given. */
    public WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        return bounds;
    }

    /** The insets the children get for this step of the running animations. */
    public abstract WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations);

    public void onEnd(WindowInsetsAnimationCompat animation) {
    }
}
