// A media playlist as a PlaylistTracker keeps it by URL: a PlaylistBundle that a refresh can load again.
package unnamed;

import android.net.Uri;

public final class PlaylistEntry extends PlaylistBundle {
    public PlaylistEntry(PlaylistTracker tracker, Uri playlistUrl) {
        super(tracker, playlistUrl);
    }

    /** Loads the entry's playlist again now, unless a delayed load is already pending. */
    public static void refresh(PlaylistEntry entry, Uri requestUri, boolean force) {
        entry.forceRefresh = force;
        if (!entry.loadPending) {
            entry.loadPlaylist(requestUri);
        }
    }
}
