package unnamed;

import java.util.List;

/** One file read to its end: its silences ({startMs, endMs}) and its length in ms. */
public final class ChunkResult {
    public final List<long[]> items;
    public final long offset;

    public ChunkResult(List<long[]> items, long offset) {
        this.items = items;
        this.offset = offset;
    }
}
