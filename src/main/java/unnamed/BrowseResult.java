// Where a legacy browser's children request is answered: a list of browser items.
package unnamed;

import androidx.media3.session.legacy.MediaBrowserCompat;
import androidx.media3.session.legacy.MediaBrowserServiceCompat;

import java.util.List;

public final class BrowseResult extends PendingBrowseResult<List<MediaBrowserCompat.MediaItem>> {

    public BrowseResult(MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        super(result);
    }
}
