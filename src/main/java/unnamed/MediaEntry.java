package unnamed;

import android.os.Bundle;

/** What the car shows of a book in the car library: its id, title, subtitle and artwork (a path or URL). */
public final class MediaEntry {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String artwork;

    public MediaEntry(String id, String title, String subtitle, String artwork) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.artwork = artwork;
    }

    // As a session command (media3's SessionCommand, BackgroundTask kind 16): type is its command
    // code, 0 for a custom action named by id, sent with extras.
    public int type;
    public Bundle extras;

    public MediaEntry(String id, Bundle extras) {
        this(id, null, null, null);
        this.extras = extras;
    }
}
