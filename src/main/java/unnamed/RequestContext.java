package unnamed;

/** Fresco's producer context: the request and the listener that hears its producer steps. */
public final class RequestContext {
    public final ImageRequestInfo request;
    public final ProducerListener listener;

    public RequestContext(ImageRequestInfo request, ProducerListener listener) {
        this.request = request;
        this.listener = listener;
    }
}
