// The value store in use: a change runs the listener it was given.
package unnamed;

public final class DefaultValueStore extends ValueStore {
    private final Runnable listener;

    public DefaultValueStore(Runnable listener) {
        this.listener = listener;
    }

    @Override
    public void notifyChanged() {
        listener.run();
    }
}
