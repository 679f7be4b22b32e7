/*
 * An immutable triple of firstTime, lastTime and index. Its natural order uses firstTime alone,
 * while equality and hashing use all three fields.
 */
package unnamed;

import java.util.Objects;

public final class SortableTimestamps implements Comparable {
    public final long firstTime;
    public final long lastTime;
    public final long index;

    public SortableTimestamps(long firstTime, long lastTime, long index) {
        this.firstTime = firstTime;
        this.lastTime = lastTime;
        this.index = index;
    }

    // Orders by first time only
    @Override
    public final int compareTo(Object obj) {
        // The raw Comparable cast throws ClassCastException for any other type. Two objects with
        // the same firstTime compare as 0 even when they are not equal, so a TreeSet or TreeMap
        // keeps only one of them.
        SortableTimestamps other = (SortableTimestamps) obj;
        return Long.compare(this.firstTime, other.firstTime);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SortableTimestamps)) {
            return false;
        }
        SortableTimestamps sortableTimestamps = (SortableTimestamps) obj;
        if (this.firstTime != sortableTimestamps.firstTime || this.lastTime != sortableTimestamps.lastTime || this.index != sortableTimestamps.index) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects hash alike.
        return Objects.hash(Long.valueOf(this.firstTime), Long.valueOf(this.lastTime), Long.valueOf(this.index));
    }
}
