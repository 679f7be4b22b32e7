package unnamed;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A view's image load in flight: the key of the latest request and, once loaded, its result; a load of another key is stale. */
public final class ImageRequestQueue {
    public volatile String key;
    public volatile Object result;

    /**
     * Starts the load of an icon, a drawable resource by name, else an image URI, as the latest request:
     * its drawable goes to onLoaded once, unless a request of another key came in the meantime.
     */
    public void enqueue(ImageLoader loader, String resourceName, String uri, Function1<Drawable, Unit> onLoaded) {
        String requestKey = resourceName != null ? resourceName : uri;
        key = requestKey;
        result = null;
        Function1<DrawableResult, Unit> onResult = loaded -> {
            result = loaded;
            return onLoaded.invoke(loaded.drawable);
        };
        loader.load(resourceName, uri, new SwitchFunction1(5, this, onResult, requestKey));
    }
}
