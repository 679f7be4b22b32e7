package unnamed;

/** What a session currently holds; a session that has loaded nothing has no items. */
public final class SessionState {
    public Items items;

    public boolean hasItems() {
        return items != null;
    }

    public Items getItems() {
        return items;
    }
}
