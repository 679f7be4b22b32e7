package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A value computed once, on first use, under the storage manager's lock. state holds a LazyState
 * marker until the value is computed, then the value itself.
 */
public class LazyValueImpl implements Function0 {
    public final StorageManager storageManager;
    public Function0 computation;
    public volatile Object state = LazyState.NOT_COMPUTED;

    public LazyValueImpl(StorageManager storageManager, Function0 computation) {
        this.storageManager = storageManager;
        this.computation = computation;
    }

    @Override
    public Object invoke() {
        Object value = this.state;
        if (!(value instanceof LazyState)) {
            return value;
        }
        synchronized (this.storageManager) {
            value = this.state;
            if (value == LazyState.COMPUTING) {
                // The computation asked for its own value.
                throw new IllegalStateException("Recursion detected in a lazy value under " + this.storageManager);
            }
            if (value != LazyState.NOT_COMPUTED) {
                return value;
            }
            this.state = LazyState.COMPUTING;
            try {
                value = this.computation.invoke();
            } catch (RuntimeException | Error e) {
                this.state = LazyState.NOT_COMPUTED;
                throw e;
            }
            this.state = value;
            this.computation = null;
            return value;
        }
    }
}
