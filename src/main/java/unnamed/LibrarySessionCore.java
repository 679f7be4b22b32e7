// The library session that the legacy browser service hands its requests to (media3's MediaLibrarySessionImpl): the app's library answers them.
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaLibraryService.LibraryParams;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class LibrarySessionCore {
    /** The session's context; its class loader unparcels what browsers send. */
    public final Context context;

    protected LibrarySessionCore(Context context) {
        this.context = context;
    }

    /** Accepts a browser, with the commands it may send, or rejects it. */
    public abstract MediaSession.ConnectionResult onConnect(ConnectedController controller, Bundle hints);

    /** The result of a custom command; its extras go back to the browser. */
    public abstract ObservableFuture onCustomCommand(ConnectedController controller, SessionCommand command, Bundle options);

    /** One page of a parent's children. */
    public abstract ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> onGetChildren(ConnectedController controller, String parentId, int page, int pageSize, LibraryParams params);

    /** Starts a search; its results reach the controller's pending search. */
    public abstract void onSearch(ConnectedController controller, String query, LibraryParams params);
}
