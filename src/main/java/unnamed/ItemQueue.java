package unnamed;

/** The queue that a TimedItem is scheduled on (its parent). */
public final class ItemQueue {
}
