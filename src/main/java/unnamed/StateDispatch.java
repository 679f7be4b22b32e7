// Delivers a state that StateHolder's background thread made to its foreground thread (kind 1, posted by SwitchedRunnable's case 9).
package unnamed;

public final class StateDispatch implements Runnable {
    public final StateHolder holder;
    public final Object value;
    public final int kind;

    public StateDispatch(StateHolder holder, Object value, int kind) {
        this.holder = holder;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.deliver(value);
    }
}
