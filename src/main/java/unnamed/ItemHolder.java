/*
 * Wraps a single ItemSource so it can be handled as an ItemBase.
 */
package unnamed;

public final class ItemHolder extends ItemBase {
    public final ItemSource source;

    public ItemHolder(ItemSource source) {
        this.source = source;
    }
}
