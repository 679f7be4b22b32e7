package unnamed;

/** A view's image load in flight: the key of the latest request and, once loaded, its result; a load of another key is stale. */
public final class ImageRequestQueue {
    public volatile String key;
    public volatile Object result;
}
