package unnamed;

import androidx.media3.common.MediaItem;

/** One end of a move in the player: the item's index and the item, and the reading time it was in. */
public final class Endpoint {
    public final int index;
    public final MediaItem item;
    public final BookReadingTime readingTime;

    public Endpoint(int index, MediaItem item, BookReadingTime readingTime) {
        this.index = index;
        this.item = item;
        this.readingTime = readingTime;
    }
}
