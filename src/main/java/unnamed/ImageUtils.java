package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Loads an image by its URL, as the widget shows a book's cover. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The decoded image of an http(s), file or content URL; null for a null URL. A source that
     * can't be read throws, and one that isn't an image gives null.
     */
    public static Bitmap loadBitmap(Context context, String url) throws IOException {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        try (InputStream in = "http".equals(scheme) || "https".equals(scheme)
            ? new URL(url).openStream()
            : context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
