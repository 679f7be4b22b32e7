package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

/**
 * Reacts only when touch exploration is switched on; switching it off does nothing.
 */
public final class TouchExplorationHideListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    /** 0 for a HideBottomViewOnScrollBehavior, anything else for a HideViewOnScrollBehavior. */
    public final int mode;
    public final ScrollBehavior behavior;
    public final View view;

    public TouchExplorationHideListener(ScrollBehavior baseBehavior, View view, int position) {
        this.mode = position;
        this.behavior = baseBehavior;
        this.view = view;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        int position = this.mode;
        View view = this.view;
        ScrollBehavior baseBehavior = this.behavior;
        switch (position) {
            case 0:
                // mode has to match the behavior's real type, or this cast throws
                // ClassCastException.
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) baseBehavior;
                // Calls w(view) only while the behavior's j equals 1.
                if (enabled && hideBottomViewOnScrollBehavior.j == 1) {
                    hideBottomViewOnScrollBehavior.w(view);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) baseBehavior;
                // This branch follows the same rule as mode 0, but calls x(view).
                if (enabled && hideViewOnScrollBehavior.j == 1) {
                    hideViewOnScrollBehavior.x(view);
                    return;
                }
                return;
        }
    }
}
