// Turns the library session's children into legacy browser items (what media3's legacy stub sends): the items of a successful result, else null.
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.legacy.MediaBrowserCompat;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class StubFunction implements AsyncFunction<LibraryResult<ImmutableList<MediaItem>>, List<MediaBrowserCompat.MediaItem>> {

    /** kind 1 converts children, the only kind built; the items are the stub's session's. */
    public StubFunction(BrowserServiceStub stub, int kind) {
    }

    @Override
    public ListenableFuture<List<MediaBrowserCompat.MediaItem>> apply(LibraryResult<ImmutableList<MediaItem>> result) {
        if (result == null || result.resultCode != LibraryResult.RESULT_SUCCESS || result.value == null) {
            return Futures.immediateFuture(null);
        }
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        for (MediaItem item : result.value) {
            items.add(BitmapResults.create(item, null));
        }
        return Futures.immediateFuture(items);
    }
}
