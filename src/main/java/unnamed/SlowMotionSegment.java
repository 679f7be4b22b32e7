/*
 * Holds one immutable slow-motion segment whose equality and hash depend only on its start and end
 * times, so segments with equal bounds are equal.
 */
package unnamed;

/** One segment of slow-motion data: its start and end times in milliseconds. */
public final class SlowMotionSegment {
    public final long start;
    public final long end;

    public SlowMotionSegment(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SlowMotionSegment)) {
            return false;
        }
        SlowMotionSegment that = (SlowMotionSegment) o;
        return start == that.start && end == that.end;
    }

    @Override
    public int hashCode() {
        // Example: start 0 and end 5 give 31 * 0 + 5 = 5.
        return 31 * Long.hashCode(start) + Long.hashCode(end);
    }

    @Override
    public String toString() {
        return "Segment: startTimeMs=" + start + ", endTimeMs=" + end;
    }
}
