package unnamed;

import java.util.ArrayList;

/**
 * Fresco's producer context: the request and the listener that hears its producer steps, the
 * extras its producers note (where the image came from), and the callbacks told of its
 * cancellation.
 */
public final class RequestContext {
    public final ImageRequestInfo request;
    public final ProducerListener listener;
    /** The request with its source, when the context was made for one (ExecutorTask's producers read it). */
    public final RequestSpec imageRequest;
    public final ExtrasMap extras = new ExtrasMap();
    public final ArrayList<RequestCallbacks> callbacks = new ArrayList<>();

    public RequestContext(ImageRequestInfo request, ProducerListener listener) {
        this.request = request;
        this.listener = listener;
        this.imageRequest = null;
    }

    public RequestContext(RequestSpec imageRequest, ProducerListener listener) {
        this.request = imageRequest;
        this.listener = listener;
        this.imageRequest = imageRequest;
    }

    /** Notes where the image came from (Fresco's putOriginExtra: "origin" and "origin_sub"). */
    public synchronized void setOrigin(String origin, String subcategory) {
        extras.put("origin", origin);
        extras.put("origin_sub", subcategory);
    }

    public synchronized void addCallbacks(RequestCallbacks callback) {
        callbacks.add(callback);
    }
}
