// The player's playlist as one timeline: its media sources' timelines one after another (media3's PlaylistTimeline), each child known by its holder's uid.
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.AbstractConcatenatedTimeline;
import androidx.media3.exoplayer.source.ShuffleOrder;

import java.util.HashMap;

public final class CompositeTimeline extends AbstractConcatenatedTimeline {
    public final Timeline[] timelines;
    private final Object[] uids;
    private final int[] firstPeriodIndices;
    private final int[] firstWindowIndices;
    /**
     * Maps each child's uid to its child index; a uid that appears twice keeps the later index,
     * since each put overwrites the earlier one.
     */
    private final HashMap<Object, Integer> childIndexByUid = new HashMap<>();
    private final int windowCount;
    private final int periodCount;

    public CompositeTimeline(Timeline[] timelines, Object[] uids, ShuffleOrder shuffleOrder) {
        super(false, shuffleOrder);
        this.timelines = timelines;
        this.uids = uids;
        firstPeriodIndices = new int[timelines.length];
        firstWindowIndices = new int[timelines.length];
        int windows = 0;
        int periods = 0;
        // Builds running totals, so each child's first window and period index is the count of all
        // children before it. With window counts 2, 0, 3 the first window indices are 0, 2, 2 and
        // windowCount is 5.
        for (int i = 0; i < timelines.length; i++) {
            firstWindowIndices[i] = windows;
            firstPeriodIndices[i] = periods;
            windows += timelines[i].getWindowCount();
            periods += timelines[i].getPeriodCount();
            // The uids array must have at least as many entries as timelines, or uids[i] throws
            // here.
            childIndexByUid.put(uids[i], i);
        }
        windowCount = windows;
        periodCount = periods;
    }

    /** The last child whose first index is at or before the index. */
    private static int childOf(int[] firstIndices, int index) {
        // Scans forward past every child whose first index is at or before the wanted one, so
        // empty children are skipped. With first indices 0, 2, 2 and index 2, the scan passes
        // child 1 and returns child 2. An index past the end gives the last child, and with no
        // children the result is 0.
        int child = 0;
        while (child + 1 < firstIndices.length && firstIndices[child + 1] <= index) {
            child++;
        }
        return child;
    }

    @Override
    protected int getChildIndexByPeriodIndex(int periodIndex) {
        return childOf(firstPeriodIndices, periodIndex);
    }

    @Override
    protected int getChildIndexByWindowIndex(int windowIndex) {
        return childOf(firstWindowIndices, windowIndex);
    }

    @Override
    protected int getChildIndexByChildUid(Object childUid) {
        Integer index = childIndexByUid.get(childUid);
        // Returns -1, the library's unset index, for a uid that none of the children has.
        return index == null ? -1 : index;
    }

    @Override
    protected Timeline getTimelineByChildIndex(int childIndex) {
        return timelines[childIndex];
    }

    @Override
    protected int getFirstPeriodIndexByChildIndex(int childIndex) {
        return firstPeriodIndices[childIndex];
    }

    @Override
    protected int getFirstWindowIndexByChildIndex(int childIndex) {
        return firstWindowIndices[childIndex];
    }

    @Override
    protected Object getChildUidByChildIndex(int childIndex) {
        return uids[childIndex];
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public int getPeriodCount() {
        return periodCount;
    }
}
