/*
 * Base for list adapters: subclasses supply the item count, view creation and binding. Stable ids
 * are off, every position reports id -1 unless overridden, and policy is fixed at 1.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ListItemAdapter {
  public final AdapterObservable observable = new AdapterObservable();
  public boolean hasStableIds = false;
  public final int policy;

  public ListItemAdapter() {
    policy = 1;
  }

  public long getItemId(int position) {
    return -1L;
  }

  public abstract int getItemCount();

  public abstract void bindViewHolder(ItemHolder holder, int position);

  public abstract ItemHolder onCreateViewHolder(ViewGroup parent);
}
