// A subscriber with the keys it watches (SwitchedRunnable's case 13 tells each one of a key change).
package unnamed;

public final class Registration {
    public final SubscriptionSet subscriptions;
    public final ResultSubscriber subscriber;

    public Registration(SubscriptionSet subscriptions, ResultSubscriber subscriber) {
        this.subscriptions = subscriptions;
        this.subscriber = subscriber;
    }
}
