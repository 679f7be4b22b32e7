/*
 * ViewGroup whose onLayout does nothing, so it never positions any child views itself.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public final class NoLayoutViewGroup extends ViewGroup {

   public NoLayoutViewGroup(Context context) {
      super(context);
   }

   @Override
   public final void onLayout(boolean changed, int l, int t, int r, int b) {
   }
}
