// Where a legacy browser's request is answered (children as a list of browser items; TaskRunnable's other browse constructor passes it for custom actions and searches too).
package unnamed;

import androidx.media3.session.legacy.MediaBrowserServiceCompat;

public final class BrowseResult<T> extends PendingBrowseResult<T> {

    public BrowseResult(MediaBrowserServiceCompat.Result<T> result) {
        super(result);
    }
}
