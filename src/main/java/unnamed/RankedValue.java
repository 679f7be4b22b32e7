package unnamed;

/** A value with its index and its score; SelectableComparator orders these by index (case 13) or by score (case 14). */
public final class RankedValue {
    public final int index;
    public final float score;

    public RankedValue(int index, float score) {
        this.index = index;
        this.score = score;
    }
}
