package unnamed;

/** A wrapper around a positioned entry; SelectableComparator's case 15 orders wrappers by their entry's position. */
public final class WrappedEntry {
    public final Entry entry;

    public WrappedEntry(Entry entry) {
        this.entry = entry;
    }

    /** The wrapped entry: its position in its list. */
    public static final class Entry {
        public final int position;

        public Entry(int position) {
            this.position = position;
        }
    }
}
