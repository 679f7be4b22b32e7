package unnamed;

import java.util.List;

/**
 * The manifest of a book's silence job (meta.json in its folder under "silences"): the book, the
 * job's key, the book's files in reading order and how silence is told apart.
 */
public final class FileMeta {
    /** The book: its path or uri as removeSilences was given it. */
    public final String id;
    /** Which job owns the folder; a new job for the book writes a new key. */
    public final String key;
    /** The book's files (uris), in the order they are read. */
    public final List<String> chunkNames;
    /** The level, a fraction of full scale, under which audio counts as silent. */
    public final double rate;
    /** The shortest silence, in ms, that is stored. */
    public final long chunkSize;

    public FileMeta(String id, String key, List<String> chunkNames, double rate, long chunkSize) {
        this.id = id;
        this.key = key;
        this.chunkNames = chunkNames;
        this.rate = rate;
        this.chunkSize = chunkSize;
    }

    /** The share of the book's files that are done, 0 to 1 (1 for a book without files). */
    public double fraction(CopyProgress progress) {
        return chunkNames.isEmpty() ? 1.0 : Math.min(1.0, progress.chunks.size() / (double) chunkNames.size());
    }
}
