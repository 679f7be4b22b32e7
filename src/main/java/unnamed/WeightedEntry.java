package unnamed;

/** An entry with a weight; SelectableComparator's case 2 puts heavier entries first. */
public final class WeightedEntry {
    public final int weight;

    public WeightedEntry(int weight) {
        this.weight = weight;
    }
}
