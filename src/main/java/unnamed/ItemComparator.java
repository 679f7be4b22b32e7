/*
 * Callback that decides whether two list-valued items count as the same item.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemComparator {
    boolean areItemsTheSame(ArrayList oldItem, ArrayList newItem);
}
