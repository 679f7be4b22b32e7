/*
 * Passes each layout change of an observed child view to its ReactViewGroup, which recomputes that
 * child's clip status only while clipped-subview removal is on; while viewGroup is null nothing
 * happens.
 */
package unnamed;

import android.view.View;

import com.facebook.react.views.view.ReactViewGroup;

public final class ClippedSubviewsListener implements View.OnLayoutChangeListener {
   public ReactViewGroup viewGroup;

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      view.getClass();
      ReactViewGroup group = this.viewGroup;
      if (group != null && group.getRemoveClippedSubviews()) {
         group = this.viewGroup;
         if (group != null) {
            group.updateSubviewClipStatus(view);
         }
      }

   }
}
