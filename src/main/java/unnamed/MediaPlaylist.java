// A loaded HLS media playlist: the URL it was loaded for and its text.
package unnamed;

import android.net.Uri;

public final class MediaPlaylist {
    public final Uri playlistUri;
    public final String text;

    public MediaPlaylist(Uri playlistUri, String text) {
        this.playlistUri = playlistUri;
        this.text = text;
    }
}
