/*
 * Listens for touch exploration changes and, when it turns on, slides back a view that a Material
 * hide-on-scroll behavior has moved away; mode picks which behavior class the stored behavior is
 * cast to.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationHideListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    /** 0 for a HideBottomViewOnScrollBehavior, anything else for a HideViewOnScrollBehavior. */
    public final int mode;
    public final CoordinatorLayout.Behavior behavior;
    public final View view;

    /**
     * The behavior must match the class for the given position, or the cast throws
     * ClassCastException when the callback fires.
     */
    public TouchExplorationHideListener(CoordinatorLayout.Behavior baseBehavior, View view, int position) {
        this.mode = position;
        this.behavior = baseBehavior;
        this.view = view;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        int position = this.mode;
        View view = this.view;
        CoordinatorLayout.Behavior baseBehavior = this.behavior;
        // In both branches, turning exploration off, or a view that is already shown, leaves the
        // view unchanged.
        switch (position) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) baseBehavior;
                // Slides the view up only while it is scrolled down.
                if (enabled && hideBottomViewOnScrollBehavior.isScrolledDown()) {
                    hideBottomViewOnScrollBehavior.slideUp(view);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) baseBehavior;
                // This branch follows the same rule as mode 0: a view scrolled out slides back in.
                if (enabled && hideViewOnScrollBehavior.isScrolledOut()) {
                    hideViewOnScrollBehavior.slideIn(view);
                    return;
                }
                return;
        }
    }
}
