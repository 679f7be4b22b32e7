package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A silence job's saved progress (progress.json): the silences of each file done, each done file's
 * length, and within the file being read the position reached and the silences found before it.
 */
public final class CopyProgress {
    /** Per done file, its silences as {startMs, endMs}. */
    public final List<List<long[]>> chunks;
    /** Per done file, its length in ms. */
    public final List<Long> offsets;
    /** Where reading of the next file resumes, in ms. */
    public final long position;
    /** The silences found in the next file before position; the reader adds to it. */
    public final List<long[]> pending;

    public CopyProgress(List<List<long[]>> chunks, List<Long> offsets, long position, List<long[]> pending) {
        this.chunks = chunks;
        this.offsets = offsets;
        this.position = position;
        this.pending = pending;
    }

    /** Kotlin's default-arguments form: mask bit 4 starts the next file at 0, bit 8 with no silences. */
    public CopyProgress(List<List<long[]>> chunks, List<Long> offsets, int mask) {
        this(chunks, offsets, 0L, new ArrayList<>());
    }
}
