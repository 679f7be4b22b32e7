/*
 * Delivers window-insets animation callbacks down a view hierarchy. Each dispatch method looks up
 * the callback a view stores under a tag and calls it. It then recurses into the children of a
 * ViewGroup in index order, depth first. A callback whose dispatch mode is 0 keeps the rest of its
 * subtree from receiving the event.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import app.valtario.R;

import java.util.List;

public final class WindowInsetsAnimationUtil extends InsetsAnimationCompat {
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(1.5f);
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.5f);
    /**
     * Control points (0, 1.1) and (0, 1) lift the curve slightly above 1 before it settles at 1,
     * giving a small overshoot.
     */
    public static final PathInterpolator pathInterpolator = new PathInterpolator(0.0f, 1.1f, 0.0f, 1.0f);
    public static final FastOutLinearInInterpolator defaultEasing = new FastOutLinearInInterpolator();

    public WindowInsetsAnimationUtil(int i, Interpolator interpolator, long j) {
        super(i, interpolator, j);
    }

    public static void dispatchEnd(View view, WindowInsetsAnimationCompat animation) {
        InsetsAnimationCallback callback = getCallback(view);
        if (callback != null) {
            callback.onEnd(animation);
            // With mode 0 the callback itself has seen the end, but no descendant callback is
            // called.
            if (callback.getDispatchMode() == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchEnd(viewGroup.getChildAt(i), animation);
            }
        }
    }

    public static void dispatchPrepare(View view, WindowInsetsAnimationCompat animation, WindowInsetsCompat insets, boolean z) {
        InsetsAnimationCallback callback = getCallback(view);
        if (callback != null) {
            // Insets are stored on every callback reached, including those below a mode-0
            // ancestor.
            callback.mDispachedInsets = insets;
            if (!z) {
                callback.onPrepare(animation);
                // z becomes true after a mode-0 callback and is passed down unchanged, so
                // descendants skip onPrepare but still receive the insets. Passing z as true at
                // the top skips every onPrepare call.
                z = callback.getDispatchMode() == 0;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchPrepare(viewGroup.getChildAt(i), animation, insets, z);
            }
        }
    }

    public static void dispatchProgress(View view, WindowInsetsCompat insets, List list) {
        InsetsAnimationCallback callback = getCallback(view);
        if (callback != null) {
            // Each callback may replace the insets, and its children receive the replaced value,
            // so changes accumulate from root to leaf.
            insets = callback.onProgress(insets, list);
            if (callback.getDispatchMode() == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchProgress(viewGroup.getChildAt(i), insets, list);
            }
        }
    }

    public static void dispatchStart(View view, WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        InsetsAnimationCallback callback = getCallback(view);
        if (callback != null) {
            callback.onStart(animation, bounds);
            if (callback.getDispatchMode() == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchStart(viewGroup.getChildAt(i), animation, bounds);
            }
        }
    }

    public static WindowInsets dispatchApplyInsets(View view, WindowInsets windowInsets) {
        // A view tagged with an apply-window-insets listener gets the insets back untouched
        // instead of running its own onApplyWindowInsets.
        return view.getTag(R.id.tag_on_apply_window_listener) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
    }

    public static InsetsAnimationCallback getCallback(View view) {
        Object tag = view.getTag(R.id.tag_window_insets_animation_callback);
        // Only a CallbackHolder tag counts. A missing or different tag yields null, so that view
        // is passed over while its children are still visited.
        if (tag instanceof CallbackHolder) {
            return ((CallbackHolder) tag).callback;
        }
        return null;
    }
}
