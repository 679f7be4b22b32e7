// Runs a thunk on the cast controller's scheduler.
package unnamed;

public final class ThunkRunnable implements Runnable {
    public final Thunk thunk;
    public final int kind;

    public ThunkRunnable(Thunk thunk, int kind) {
        this.thunk = thunk;
        this.kind = kind;
    }

    @Override
    public void run() {
        thunk.invoke();
    }
}
