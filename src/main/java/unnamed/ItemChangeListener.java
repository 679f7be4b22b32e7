/*
 * Callback told about an item and its position when it changes.
 */
package unnamed;

public interface ItemChangeListener {
    void onItemChanged(ItemHolder item, int position);
}
