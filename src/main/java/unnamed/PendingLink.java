package unnamed;

import android.net.Uri;

/** The link the app was opened with, kept until JS reads and clears it. */
public final class PendingLink {
    public static Uri uri;

    private PendingLink() {
    }
}
