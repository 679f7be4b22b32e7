// Reads a legacy browser's options bundle as the library params of media3 (recent, offline, suggested, and the bundle as extras).
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.media3.session.MediaLibraryService.LibraryParams;
import androidx.media3.session.legacy.MediaBrowserServiceCompat.BrowserRoot;

public final class BrowseParamsParser {

    private BrowseParamsParser() {
    }

    /** null for no bundle; a bundle that can't be unparceled gives params with only its extras. */
    public static LibraryParams fromBundle(Context context, Bundle options) {
        if (options == null) {
            return null;
        }
        try {
            options.setClassLoader(context.getClassLoader());
            return new LibraryParams.Builder()
                    .setExtras(options)
                    .setRecent(options.getBoolean(BrowserRoot.EXTRA_RECENT))
                    .setOffline(options.getBoolean(BrowserRoot.EXTRA_OFFLINE))
                    .setSuggested(options.getBoolean(BrowserRoot.EXTRA_SUGGESTED))
                    .build();
        } catch (RuntimeException e) {
            return new LibraryParams.Builder().setExtras(options).build();
        }
    }
}
