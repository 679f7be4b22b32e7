package unnamed;

import android.net.Uri;

/** The artwork URI of a browse item: a web image as it is, a local one through CoverProvider's authority by the book's id. */
public final class ArtworkUris {
    private ArtworkUris() {
    }

    public static String resolve(MediaEntry entry, String authority) {
        String artwork = entry.artwork;
        if (artwork == null || artwork.isEmpty()) return null;
        if (artwork.startsWith("https://") || artwork.startsWith("http://")) return artwork;
        return "content://" + authority + "/" + Uri.encode(entry.id);
    }
}
