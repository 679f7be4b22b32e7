/*
 * Produces results for a consumer by running work off the calling thread, and the kind field
 * chooses the route. Kind 0 wraps the request in a BackgroundTask, registers a cancel callback on
 * the context, and submits the task to the executor held by the target holder. Kind 1 hands the
 * request on to the wrapped producer through a forwarding consumer. Any other kind tags the
 * context's origin and submits the task to source, used as an executor. In each submitting route
 * the callback is registered before the task is submitted.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorTask implements ResultProducer {
    public final Object source;
    public final Object target;
    public final int kind;

    /**
     * Always kind 0: source is a producer, and target is a holder whose primary value is an
     * Executor.
     */
    public ExecutorTask(ResultProducer source, MultiTypeHolder target) {
        this.kind = 0;
        this.source = source;
        this.target = target;
    }

    public ExecutorTask(Object source, int kind, Object target) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void dispatch(ResultConsumer request, RequestContext context) {
        switch(this.kind) {
            case 0: {
                request.getClass();
                context.getClass();
                TaskListener handle = context.listener;

                BackgroundTask transaction = new BackgroundTask(request, handle, context, this);
                context.addCallbacks(new CancelCallback(transaction, 4, this));
                MultiTypeHolder holder = (MultiTypeHolder) this.target;
                synchronized(holder) {
                    ((Executor)holder.primary).execute(transaction);
                }

                return;
            }
            case 1:
                ((ResultProducer)this.source).dispatch(new ForwardingConsumer(this, request, context), context);
                return;
            default: {
                TaskListener handle = context.listener;
                RequestSpec spec = context.imageRequest;

                context.setOrigin("local", "video");

                BackgroundTask transaction = new BackgroundTask(this, request, handle, context, handle, context, spec);
                context.addCallbacks(new StopCallback(5, transaction));

                ((Executor)this.source).execute(transaction);
                return;
            }
        }
    }
}
