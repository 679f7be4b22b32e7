// Runnable posted to a ThreadStateHolder's worker thread; kind 0 stores the new value as the worker's copy.
package unnamed;

public final class ValueRunnable implements Runnable {
    private final ThreadStateHolder holder;
    private final Object value;
    private final int kind;

    public ValueRunnable(ThreadStateHolder holder, Object value, int kind) {
        this.holder = holder;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                holder.workerValue = value;
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
