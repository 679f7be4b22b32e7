// A producer of image results (Fresco's producer): hands its results for a request to a consumer.
package unnamed;

public interface ResultProducer {
    void dispatch(ResultConsumer consumer, RequestContext context);
}
