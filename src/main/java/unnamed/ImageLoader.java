package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * react-native-screens' tab icon loader: a drawable resource of the app by name, else the image at
 * a URI, read off the main thread. The drawable (null for none, or for a resource or image that
 * can't be read) is handed over on the main thread.
 */
public final class ImageLoader {
    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void load(String resourceName, String uri, Function1<Drawable, Unit> onLoaded) {
        Handler main = new Handler(Looper.getMainLooper());
        if (resourceName != null || uri == null) {
            int id = resourceName == null ? 0 : context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
            Drawable drawable = id != 0 ? context.getDrawable(id) : null;
            main.post(() -> onLoaded.invoke(drawable));
            return;
        }
        new Thread(() -> {
            Drawable drawable = null;
            Uri source = Uri.parse(uri);
            try (InputStream in = "http".equals(source.getScheme()) || "https".equals(source.getScheme())
                    ? new URL(uri).openStream() : context.getContentResolver().openInputStream(source)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
            } catch (IOException | SecurityException e) {
                Log.w("ImageLoader", "Can't read the icon at " + uri, e);
            }
            Drawable loaded = drawable;
            main.post(() -> onLoaded.invoke(loaded));
        }, "ImageLoader").start();
    }
}
