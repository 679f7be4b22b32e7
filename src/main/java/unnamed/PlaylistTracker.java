// An HLS playlist tracker (media3's DefaultHlsPlaylistTracker): the primary media playlist's URL, the playlists it keeps by URL, and where it loads them from.
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSource;

import java.util.HashMap;

public final class PlaylistTracker {
    public final DataSource.Factory dataSourceFactory;
    public final State state = new State();
    public Uri primaryPlaylistUrl;

    public PlaylistTracker(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    /** The tracked media playlists by URL. */
    public static final class State {
        public final HashMap<Uri, PlaylistEntry> entries = new HashMap<>();
    }
}
