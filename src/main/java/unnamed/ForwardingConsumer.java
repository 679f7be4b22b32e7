// A consumer that hands what a source producer delivers on to the request's own consumer (for an ExecutorTask of kind 1).
package unnamed;

public class ForwardingConsumer implements ResultConsumer {
    public final ExecutorTask producer;
    public final ResultConsumer consumer;
    public final RequestContext context;

    public ForwardingConsumer(ExecutorTask producer, ResultConsumer consumer, RequestContext context) {
        this.producer = producer;
        this.consumer = consumer;
        this.context = context;
    }

    @Override
    public void deliverResult(int status, Object result) {
        consumer.deliverResult(status, result);
    }

    @Override
    public void deliverFailure(Throwable error) {
        consumer.deliverFailure(error);
    }

    @Override
    public void deliverCancellation() {
        consumer.deliverCancellation();
    }
}
