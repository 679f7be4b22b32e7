// Where the answer to a legacy browser's request goes (media3's MediaBrowserServiceCompat.Result), sent once the session has it.
package unnamed;

import androidx.media3.session.legacy.MediaBrowserServiceCompat;

public class PendingBrowseResult<T> {
    private final MediaBrowserServiceCompat.Result<T> result;

    public PendingBrowseResult(MediaBrowserServiceCompat.Result<T> result) {
        this.result = result;
    }

    /** The answer; null tells the browser the request was refused or found nothing. */
    public void sendResult(T value) {
        result.sendResult(value);
    }

    /** Tells the browser the request failed. */
    public void sendError() {
        result.sendError(null);
    }
}
