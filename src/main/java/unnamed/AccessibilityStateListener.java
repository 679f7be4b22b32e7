/*
 * Listens for system accessibility changes and, when accessibility is switched off, runs
 * TypeFactory.resetAccessibilityState on each direct child of the wrapped view group; switching it
 * on does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.facebook.react.views.view.ReactViewGroup;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final ReactViewGroup container;

    public AccessibilityStateListener(ReactViewGroup clippingViewGroup) {
        this.container = clippingViewGroup;
    }

    @Override // android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
    public final void onAccessibilityStateChanged(boolean z) {
        // Only the disabled transition needs work, and the loop visits direct children only, not
        // grandchildren.
        if (z) {
            return;
        }
        ViewGroup viewGroup = this.container;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            childAt.getClass();
            TypeFactory.resetAccessibilityState(childAt);
        }
    }
}
