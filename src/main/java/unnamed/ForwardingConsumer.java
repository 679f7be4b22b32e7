// A consumer that hands what a source producer delivers on to the request's own consumer (for an ExecutorTask of kind 1).
package unnamed;

public class ForwardingConsumer implements ResultConsumer {
    public final ResultConsumer consumer;

    public ForwardingConsumer(ExecutorTask producer, ResultConsumer consumer, RequestContext context) {
        this.consumer = consumer;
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
