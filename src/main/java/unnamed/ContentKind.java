package unnamed;

/** Whether an item is a book or an episode. */
public enum ContentKind {
    /**
     * Only these two constants exist.
     */
    BOOK,
    EPISODE,
}
