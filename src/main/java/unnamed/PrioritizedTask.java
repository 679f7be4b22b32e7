/*
 * Decoder input buffer that can be ordered in a priority queue. Buffers with flag 4 set sort after
 * those without. Ties are broken by timeUs and then by sequenceNumber.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

/**
 * Manages a single prioritized scheduling entry.
 */

public final class PrioritizedTask extends DecoderInputBuffer implements Comparable<PrioritizedTask> {
    public long sequenceNumber;

    @Override
    public final int compareTo(PrioritizedTask other) {
        // Flag 4 set sorts later: such an entry against an unflagged one returns 1.
        if (this.getFlag(4) != other.getFlag(4)) {
            return this.getFlag(4) ? 1 : -1;
        }
        long timeDiff = this.timeUs - other.timeUs;
        if (timeDiff == 0L) {
            timeDiff = this.sequenceNumber - other.sequenceNumber;
            if (timeDiff == 0L) {
                return 0;
            }
        }
        // For example timeUs 100 against 200 gives -100, which returns -1.
        return timeDiff > 0L ? 1 : -1;
    }

    public PrioritizedTask(int i) {
        super(i);
    }
}
