// CastPlayer's command to load one part of the playlist on the cast session: which item (its key and index), where, at what speed, paused or not.
package unnamed;

public final class SearchRequest extends PlayerCommand {
    public final String itemKey;
    public final Integer index;
    public final long position;
    public final float speed;
    /** Loaded paused. */
    public final boolean muted;

    public SearchRequest(String itemKey, Integer index, long position, float speed, boolean muted) {
        this.itemKey = itemKey;
        this.index = index;
        this.position = position;
        this.speed = speed;
        this.muted = muted;
    }

    /** As a search (BackgroundTask kind 28): the filter it was asked with. */
    public String filter;
}
