// Fresco's producer listener (ProducerListener2), as ExecutorTask names it: hears each producer step of a request start, finish, fail or be cancelled.
package unnamed;

public interface TaskListener {
    void onProducerStart(RequestContext context, String producerName);

    void onProducerFinish(RequestContext context, String producerName, ExtrasMap extras);

    void onProducerFailure(RequestContext context, String producerName, Throwable error, ExtrasMap extras);

    void onProducerCancellation(RequestContext context, String producerName);
}
