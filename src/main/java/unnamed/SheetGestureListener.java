/*
 * Handles double taps, down events and confirmed single taps for two kinds of target chosen by
 * mode. Mode 0 treats the target as a drag handle view that controls a bottom sheet; any other
 * mode treats it as a gesture state record that stores tap data.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
    public final Object target;

    public SheetGestureListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        boolean handled = true;
        Object obj = this.target;
        // In mode 0 a double tap hides the sheet only if the behavior exists and allows hiding;
        // otherwise the default handler decides.
        switch (this.mode) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = ((DragHandleView) obj).behavior;
                if (bottomSheetBehavior != null && bottomSheetBehavior.isHideable()) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    handled = super.onDoubleTap(motionEvent);
                }
                return handled;
            }
            // Other modes record the tap coordinates, set tapState to 1 and always consume the
            // event.
            default: {
                GestureState gestureState = (GestureState) obj;
                gestureState.tapX = motionEvent.getX();
                gestureState.tapY = motionEvent.getY();
                gestureState.tapState = 1;
                return true;
            }
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                // Mode 0 claims the down event only when the view is clickable; other modes use
                // the default.
                return ((DragHandleView) this.target).isClickable();
            }
        }
        return super.onDown(motionEvent);
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                // A confirmed single tap in mode 0 toggles the sheet and returns toggleSheet's
                // result.
                return ((DragHandleView) this.target).toggleSheet();
            }
        }
        return super.onSingleTapConfirmed(motionEvent);
    }
}
