/*
 * Swipe-to-refresh container for React Native that cooperates with nested gestures. It stops
 * intercepting once a touch drifts sideways past the touch slop, reports the start and end of
 * native gestures to React, and hands disallow-intercept requests straight to its parent.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.react.uimanager.HasChildPressedStateDelay;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.NativeGestureUtil;

// Обёртка над компонентом обновления свайпом: позволяет задавать задержку нажатого состояния
// дочерних компонентов и применяет смещение индикатора и состояние обновления только после первой разметки.
public final class RefreshLayout extends SwipeRefreshLayout implements HasChildPressedStateDelay {
    /**
     * The offset (in dp) and refreshing flag are kept here until layoutDone lets them reach the
     * superclass.
     */
    public float pendingOffset;
    public boolean pendingRefreshing;
    public boolean layoutDone;
    public float downX;
    public boolean touchSlopExceeded;
    public boolean dragging;
    public final int touchSlop;
    public Boolean hasChildPressedStateDelay;

    public RefreshLayout(ThemedReactContext context) {
        super(context);
        context.getClass();
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean canChildScrollUp() {
        // Only the first child decides whether a pull to refresh is blocked; -1 asks whether it
        // can still scroll up.
        View childAt = getChildAt(0);
        if (childAt != null) {
            return childAt.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    public Boolean getHasChildPressedStateDelay() {
        return this.hasChildPressedStateDelay;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        int action = motionEvent.getAction();
        // Action 0 is DOWN and 2 is MOVE; DOWN records the start x and clears the slop flag for
        // the new gesture.
        if (action != 0) {
            if (action == 2) {
                // Once horizontal travel exceeds touchSlop, interception is refused for the rest
                // of the gesture, so a horizontally scrolling child keeps the touch.
                if (this.touchSlopExceeded || Math.abs(motionEvent.getX() - this.downX) > this.touchSlop) {
                    this.touchSlopExceeded = true;
                    return false;
                }
            }
        } else {
            this.downX = motionEvent.getX();
            this.touchSlopExceeded = false;
        }
        if (!super.onInterceptTouchEvent(motionEvent)) {
            return false;
        }
        // Once the base layout starts a pull, React is told a native gesture began and the parent
        // is told not to steal the touch.
        NativeGestureUtil.notifyNativeGestureStarted(this, motionEvent);
        this.dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if (this.layoutDone) {
            return;
        }
        this.layoutDone = true;
        // Applied only once, after the base layout; later changes reach the superclass directly
        // through the setters.
        setProgressViewOffset(this.pendingOffset);
        setRefreshing(this.pendingRefreshing);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        // Ends the native gesture on ACTION_UP (1), and only if this layout had claimed it.
        if (motionEvent.getActionMasked() == 1 && this.dragging) {
            NativeGestureUtil.notifyNativeGestureEnded(this, motionEvent);
            this.dragging = false;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final void requestDisallowInterceptTouchEvent(boolean z) {
        // Super is not called, so a child's request sets no disallow flag on this layout; only its
        // ancestors are affected.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(z);
        }
    }

    @Override
    public void setHasChildPressedStateDelay(Boolean bool) {
        this.hasChildPressedStateDelay = bool;
    }

    public final void setProgressViewOffset(float f) {
        this.pendingOffset = f;
        if (this.layoutDone) {
            int progressCircleDiameter = getProgressCircleDiameter();
            // Subtracts the spinner diameter from the pixel offset; the end sits 64 dp lower. At
            // density 2, offset 10 and diameter 80: start is 20 - 80 = -60 and end is 148 - 80 =
            // 68.
            int round = Math.round(PixelUtil.toPixelFromDIP(f)) - progressCircleDiameter;
            int round2 = Math.round(PixelUtil.toPixelFromDIP(f + 64.0f)) - progressCircleDiameter;
            super.setProgressViewOffset(false, round, round2);
        }
    }

    @Override
    public void setRefreshing(boolean z) {
        this.pendingRefreshing = z;
        if (this.layoutDone) {
            super.setRefreshing(z);
        }
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        Boolean hasChildPressedStateDelay = getHasChildPressedStateDelay();
        // A null setting falls back to the superclass default.
        return hasChildPressedStateDelay != null ? hasChildPressedStateDelay.booleanValue() : super.shouldDelayChildPressedState();
    }
}
