// Stand-in for React Native's ReactViewGroup (host runtime): the view group behind <View>. Its
// children are placed by React Native's layout engine (onLayout leaves them where they were put).
// With removeClippedSubviews on, a child whose frame falls outside this view's visible area is
// detached, and attached again at its place once it comes back into view.
package com.facebook.react.views.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ReactViewGroup extends ViewGroup {
    private final ArrayList<View> allChildren = new ArrayList<>();
    private final Rect clippingRect = new Rect();
    private boolean removeClippedSubviews;

    public ReactViewGroup(Context context) {
        super(context);
    }

    public boolean getRemoveClippedSubviews() {
        return removeClippedSubviews;
    }

    public void setRemoveClippedSubviews(boolean removeClippedSubviews) {
        this.removeClippedSubviews = removeClippedSubviews;
    }

    /** Detaches the child when its frame is out of view, attaches it again when it is back. */
    public void updateSubviewClipStatus(View subview) {
        if (!removeClippedSubviews || !allChildren.contains(subview)) {
            return;
        }
        boolean visible = getLocalVisibleRect(clippingRect)
                && Rect.intersects(clippingRect, new Rect(subview.getLeft(), subview.getTop(), subview.getRight(), subview.getBottom()));
        boolean attached = subview.getParent() == this;
        if (attached && !visible) {
            detachViewFromParent(subview);
            invalidate();
        } else if (!attached && visible) {
            int index = 0;
            for (View child : allChildren) {
                if (child == subview) {
                    break;
                }
                if (child.getParent() == this) {
                    index++;
                }
            }
            attachViewToParent(subview, index, subview.getLayoutParams());
            invalidate();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        allChildren.add(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        allChildren.remove(child);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
