/*
 * Base for named items that have a subclass-defined delay, a mutable deadline and an owning queue.
 * toString returns the name.
 */
package unnamed;

public abstract class TimedItem {
    public final String name;
    public final boolean exclusive;
    public long deadline;
    public ItemQueue parent;

    public TimedItem(String name, boolean exclusive) {
        // A null name fails at once. The deadline starts at -1 until something assigns it.
        if (name == null) {
            throw new NullPointerException();
        } else {
            this.name = name;
            this.exclusive = exclusive;
            this.deadline = -1L;
        }
    }

    public abstract long getDelay();

    @Override
    public final String toString() {
        return this.name;
    }
}
