// One media playlist of a PlaylistTracker (media3's MediaPlaylistBundle): its URL, the latest load of it, and whether a delayed load is pending or forced.
package unnamed;

import android.net.Uri;

import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;

public class PlaylistBundle {
    public final PlaylistTracker tracker;
    public final Uri playlistUrl;
    public boolean loadPending;
    // A forced load runs even when the playlist is not the tracker's primary one.
    public boolean forceRefresh;
    public MediaPlaylist playlist;

    public PlaylistBundle(PlaylistTracker tracker, Uri playlistUrl) {
        this.tracker = tracker;
        this.playlistUrl = playlistUrl;
    }

    /**
     * Loads the playlist from the request URL (the playlist's own, or one with delivery directives)
     * on the calling thread. A failed load keeps the previous playlist.
     */
    public final void loadPlaylist(Uri requestUri) {
        DataSource source = tracker.dataSourceFactory.createDataSource();
        try {
            source.open(new DataSpec(requestUri));
            playlist = new MediaPlaylist(playlistUrl, Util.fromUtf8Bytes(DataSourceUtil.readToEnd(source)));
        } catch (IOException e) {
            // The previous playlist stays.
        } finally {
            DataSourceUtil.closeQuietly(source);
        }
    }
}
