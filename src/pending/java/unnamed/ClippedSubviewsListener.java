package unnamed;

import android.view.View;

public final class ClippedSubviewsListener implements View.OnLayoutChangeListener {
   public ClippingViewGroup viewGroup;

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // A null view fails here with NullPointerException before anything else runs.
      view.getClass();
      ClippingViewGroup group = this.viewGroup;
      // Nothing happens unless a group is attached and it removes clipped subviews.
      if (group != null && group.getRemoveClippedSubviews()) {
         group = this.viewGroup;
         if (group != null) {
            ClippingViewGroup._access$updateSubviewClipStatus(group, view);
         }
      }

   }
}
