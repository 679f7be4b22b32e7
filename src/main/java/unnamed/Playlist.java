package unnamed;

import java.util.List;

/** A list of the car library: its books and, when set, the entry it starts playing from. */
public final class Playlist {
    public final String id;
    public final String title;
    public final boolean keepsFinished;
    public final List order;
    public final String start;
    public final List items;

    public Playlist(String id, String title, boolean keepsFinished, List order, String start, List items) {
        this.id = id;
        this.title = title;
        this.keepsFinished = keepsFinished;
        this.order = order;
        this.start = start;
        this.items = items;
    }
}
