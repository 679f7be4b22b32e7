package unnamed;

/** Fresco's producer listener: hears each producer step of a request start, finish or fail. */
public interface ProducerListener {
    void onProducerStart(RequestContext context, String producerName);

    void onProducerFinish(RequestContext context, String producerName, ExtrasMap extras);

    void onProducerFailure(RequestContext context, String producerName, Throwable error, ExtrasMap extras);
}
