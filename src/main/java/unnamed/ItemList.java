/*
 * Wraps a list of items, with EMPTY as a shared instance over Kotlin's empty list.
 */
package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;

public final class ItemList {
    public static final ItemList EMPTY = new ItemList(EmptyList.INSTANCE);

    public final List items;

    public ItemList(List list) {
        this.items = list;
    }
}
